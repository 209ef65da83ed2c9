// Stand-in for MPAndroidChart's PieChart (no registry serves MPAndroidChart): draws its data set
// as slices in the set's colours, with the values (and labels) on them, a hole with the centre
// text, and the legend below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    private float mHoleRadius = 50f;
    private boolean mDrawSliceText = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    /** The hole's radius in percent of the pie's. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
        invalidate();
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getLabel() == null) continue;
            labels.add(entries.get(i).getLabel());
            colors.add(set.getColor(i));
        }
        float[] area = contentArea();
        float bottom = drawLegend(canvas, labels, colors, area[3]);
        float radius = Math.min(area[2] - area[0], bottom - area[1]) / 2f;
        if (radius <= 0) return;
        float cx = (area[0] + area[2]) / 2f;
        float cy = (area[1] + bottom) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(dp(set.getValueTextSize()));

        float sum = mData.getYValueSum();
        float angle = 270f;
        for (int i = 0; sum > 0 && i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getValue() / sum * 360f;
            paint.setColor(set.getColor(i));
            // The slice space is taken here as degrees cut from the sweep, while MPAndroidChart's
            // setSliceSpace takes it in dp.
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2f, Math.max(0f, sweep - set.getSliceSpace()), true, paint);
            // Value and label sit in the middle of the slice's ring.
            double middle = Math.toRadians(angle + sweep / 2f);
            float ring = radius * (1f + mHoleRadius / 100f) / 2f;
            float x = cx + (float) (ring * Math.cos(middle));
            float y = cy + (float) (ring * Math.sin(middle));
            text.setColor(set.getValueTextColor(i));
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(set.getValueFormatter().getFormattedValue(entry.getValue()), x, y, text);
            }
            if (mDrawSliceText && entry.getLabel() != null) {
                canvas.drawText(entry.getLabel(), x, y + text.getTextSize(), text);
            }
            angle += sweep;
        }
        // Only the hole is drawn, with none of the translucent ring around it that
        // MPAndroidChart's PieChart draws by default.
        if (mHoleRadius > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, paint);
        }
        text.setColor(Color.BLACK);
        text.setTextSize(dp(mCenterTextSize));
        // The centre text is drawn as a single line with no wrapping.
        canvas.drawText(mCenterText.toString(), cx, cy + text.getTextSize() / 3f, text);
    }
}
