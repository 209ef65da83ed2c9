package app.util;

public class DecimalValueFormatter extends c.e.a.a.e.h_2 {
    @Override
    public String a(float value) {
        // Two decimals in the default locale, then a space and an empty string. For example,
        // 3.14159 gives "3.14 ".
        return String.format("%.2f %s", value, "");
    }
}
