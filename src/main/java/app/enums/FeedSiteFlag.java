/*
 * Three choices for whether a feed record applies to a site, each carrying a resource label
 * fetched at class initialization and returned by toString.
 */
package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

public enum FeedSiteFlag {

    DEFAULT(WalletApplication.getContext().getString(R.string.feed_specific_to_site_default)),
    YES(WalletApplication.getContext().getString(R.string.feed_specific_to_site_yes)),
    NO(WalletApplication.getContext().getString(R.string.feed_specific_to_site_no));

    /**
     * Fixed once the class loads.
     */
    private final String name;

    FeedSiteFlag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
