/*
 * Holds a currency's mnemonic, full name and fraction, all fixed at construction; ISO4217 is the
 * only namespace listed.
 */
package common.base.app.model;

/**
 * A currency, one row of the commodities table.
 */
public class Commodity {
    public enum Namespace {
        ISO4217
    }

    private final String mnemonic;
    private final String fullname;
    private final int fraction;

    public Commodity(String mnemonic, String fullname, int fraction) {
        this.mnemonic = mnemonic;
        this.fullname = fullname;
        this.fraction = fraction;
    }
}
