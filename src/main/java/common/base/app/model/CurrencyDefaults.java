package common.base.app.model;

/**
 * The currency code in use, set at start-up.
 */
public class CurrencyDefaults {
    public static String defaultCurrency;
}
