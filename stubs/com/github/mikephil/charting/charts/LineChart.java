// Stand-in for MPAndroidChart's LineChart (no registry serves MPAndroidChart): draws each data set
// as a line in its colour over the x axis's labels, with the values at the points, the left and
// right axes' ranges, and the legend below. It has no touch gestures.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Nothing to set: the stand-in has no touch gestures, so it never zooms. */
    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
            for (Entry entry : set.getEntries()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        if (xMin > xMax) return;
        // The y range is the data's exact lowest and highest value, or the left axis's set
        // minimum, without the room above and below that MPAndroidChart's YAxis adds by default.
        if (mAxisLeft.getAxisMinimum() != null) yMin = mAxisLeft.getAxisMinimum();
        if (yMax <= yMin) yMax = yMin + 1f;
        if (xMax <= xMin) xMax = xMin + 1f;

        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(dp(mXAxis.getTextSize()));
        text.setColor(Color.DKGRAY);
        float[] area = contentArea();
        float bottom = drawLegend(canvas, labels, colors, area[3]);
        // Room for the y labels at the sides and the x labels above or below.
        float left = area[0] + (mAxisLeft.isEnabled() ? text.measureText(format(yMax)) + dp(4) : 0);
        float right = area[2] - (mAxisRight.isEnabled() ? text.measureText(format(yMax)) + dp(4) : 0);
        float labelRoom = mXAxis.isEnabled() ? text.getTextSize() * 3 : 0;
        boolean labelsBelow = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = area[1] + text.getTextSize() + (labelsBelow ? 0 : labelRoom);
        bottom -= labelsBelow ? labelRoom : 0;
        if (right <= left || bottom <= top) return;

        Paint axis = new Paint();
        axis.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, right, bottom, axis);
        canvas.drawLine(left, top, left, bottom, axis);
        // Each y axis shows only its lowest and highest value and no grid lines, unlike
        // MPAndroidChart, which spreads about the label count of labels along it.
        if (mAxisLeft.isEnabled()) {
            text.setTextAlign(Paint.Align.RIGHT);
            // These labels come from format below and not from the axis's value formatter, which
            // MPAndroidChart uses for axis labels.
            canvas.drawText(format(yMin), left - dp(2), bottom, text);
            canvas.drawText(format(yMax), left - dp(2), top + text.getTextSize() / 2, text);
        }
        if (mAxisRight.isEnabled()) {
            text.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(format(yMin), right + dp(2), bottom, text);
            canvas.drawText(format(yMax), right + dp(2), top + text.getTextSize() / 2, text);
        }

        float xScale = (right - left) / (xMax - xMin);
        float yScale = (bottom - top) / (yMax - yMin);
        if (mXAxis.isEnabled()) {
            // At most the label count, at least the granularity apart.
            float step = Math.max(mXAxis.getGranularity(),
                    (float) Math.ceil((xMax - xMin + 1) / Math.max(1, mXAxis.getLabelCount())));
            text.setTextAlign(Paint.Align.RIGHT);
            for (float x = xMin; x <= xMax; x += step) {
                float px = left + (x - xMin) * xScale;
                float py = labelsBelow ? bottom + text.getTextSize() : area[1] + labelRoom;
                canvas.save();
                canvas.rotate(mXAxis.getLabelRotationAngle(), px, py);
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(x), px, py, text);
                canvas.restore();
            }
        }

        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        Paint values = new Paint(Paint.ANTI_ALIAS_FLAG);
        values.setTextAlign(Paint.Align.CENTER);
        for (LineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            line.setColor(set.getColor(0));
            line.setStrokeWidth(dp(set.getLineWidth()));
            values.setTextSize(dp(set.getValueTextSize()));
            List<Entry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                Entry entry = entries.get(i);
                float px = left + (entry.getX() - xMin) * xScale;
                float py = bottom - (entry.getY() - yMin) * yScale;
                // No circle marks the points here, unlike MPAndroidChart, whose LineDataSet draws
                // one at each entry by default.
                if (i == 0) path.moveTo(px, py);
                else path.lineTo(px, py);
                if (set.isDrawValuesEnabled()) {
                    values.setColor(set.getValueTextColor(i));
                    canvas.drawText(set.getValueFormatter().getFormattedValue(entry.getY()), px, py - dp(4), values);
                }
            }
            canvas.drawPath(path, line);
        }
    }

    private String format(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
