// Stand-in for MPAndroidChart's PieData (no registry serves MPAndroidChart): the data set a pie
// chart shows.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet mDataSet;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    /** The sum of the slices' values. */
    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry entry : mDataSet.getEntries()) sum += entry.getValue();
        return sum;
    }
}
