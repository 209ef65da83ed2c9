package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

/**
 * Three choices for whether a feed reduction applies to a site, each labelled from string
 * resources during class initialization and returned by toString.
 */
public enum ReducedFeedSiteFlag {

    DEFAULT(WalletApplication.getContext().getString(R.string.reduced_feed_specific_to_site_default)),
    YES(WalletApplication.getContext().getString(R.string.reduced_feed_specific_to_site_yes)),
    NO(WalletApplication.getContext().getString(R.string.reduced_feed_specific_to_site_no));

    /**
     * Fixed for the lifetime of the loaded class.
     */
    private final String name;

    ReducedFeedSiteFlag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
