package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

/**
 * Three choices for whether income is tied to a site, each with a label taken from string
 * resources at class load and given back by toString.
 */
public enum IncomeSiteFlag {

    DEFAULT(WalletApplication.getContext().getString(R.string.income_specific_to_site_default)),
    YES(WalletApplication.getContext().getString(R.string.income_specific_to_site_yes)),
    NO(WalletApplication.getContext().getString(R.string.income_specific_to_site_no));

    /**
     * Set once and never changed afterward.
     */
    private final String name;

    IncomeSiteFlag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
