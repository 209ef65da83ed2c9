// Stand-in for MPAndroidChart's PieEntry (no registry serves MPAndroidChart): one slice, its value
// and its label (or a data object in place of the label).
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    /** The data object is not drawn: the slice has no label. */
    public PieEntry(float value, Object data) {
        this(value, (String) null);
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
