/*
 * Formats chart values with two decimals and a trailing space, so 3.14159 becomes "3.14 ".
 */
package app.util;

public class DecimalValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return String.format("%.2f %s", value, "");
    }
}
