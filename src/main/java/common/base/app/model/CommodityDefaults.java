package common.base.app.model;

/**
 * Holds the commodity of the default currency, set at start-up.
 */
public class CommodityDefaults {
    public static Commodity commodity;
}
