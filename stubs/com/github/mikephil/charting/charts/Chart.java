// Stand-in for MPAndroidChart's Chart (no registry serves MPAndroidChart): a view that keeps the
// data it is given, with its legend and description, and draws it plainly (no animation, no
// touch). Subclasses draw their own kind of data.
package com.github.mikephil.charting.charts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

import java.io.OutputStream;
import java.util.List;

public abstract class Chart<T> extends View {
    protected T mData;
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final float[] mExtraOffsets = new float[4];

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    /** Extra space, in dp, around the drawing: left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
        invalidate();
    }

    /** The data is drawn at once: the stand-in does not animate. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Draws the chart into a PNG in the device's pictures; false when that fails. */
    public boolean saveToGallery(String title) {
        if (getWidth() <= 0 || getHeight() <= 0) return false;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title.replaceAll("[^\\w -]", "_") + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = getContext().getContentResolver();
        try {
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return false;
            try (OutputStream out = resolver.openOutputStream(uri)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            return false;
        }
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Left, top, right and bottom of the drawing area, inside the padding and extra offsets. */
    protected float[] contentArea() {
        return new float[]{getPaddingLeft() + dp(mExtraOffsets[0]), getPaddingTop() + dp(mExtraOffsets[1]),
                getWidth() - getPaddingRight() - dp(mExtraOffsets[2]),
                getHeight() - getPaddingBottom() - dp(mExtraOffsets[3])};
    }

    /**
     * Draws the legend, when enabled, as rows of a coloured mark and a label along the bottom
     * edge, and returns its top.
     */
    protected float drawLegend(Canvas canvas, List<String> labels, List<Integer> colors, float bottom) {
        if (!mLegend.isEnabled() || labels.isEmpty()) return bottom;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(dp(mLegend.getTextSize()));
        float line = paint.getTextSize() * 1.5f;
        float mark = paint.getTextSize() * 0.8f;
        float left = contentArea()[0];
        float right = contentArea()[2];
        // One row unless word wrap lets the labels run on to more rows.
        int rows = 1;
        float x = left;
        for (String label : labels) {
            float width = mark * 1.5f + paint.measureText(label) + mark;
            if (mLegend.isWordWrapEnabled() && x > left && x + width > right) {
                rows++;
                x = left;
            }
            x += width;
        }
        float top = bottom - rows * line - dp(mLegend.getYOffset());
        float y = top + line;
        x = left;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            float width = mark * 1.5f + paint.measureText(label) + mark;
            if (mLegend.isWordWrapEnabled() && x > left && x + width > right) {
                y += line;
                x = left;
            }
            paint.setColor(colors.get(i));
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + mark / 2, y - mark / 2, mark / 2, paint);
            } else {
                canvas.drawRect(x, y - mark, x + mark, y, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label, x + mark * 1.5f, y, paint);
            x += width;
        }
        return top;
    }
}
