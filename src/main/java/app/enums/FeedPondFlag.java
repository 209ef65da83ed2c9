/*
 * Three choices for whether a feed record applies to a pond, each labelled from string resources
 * on first load; toString returns the label.
 */
package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

public enum FeedPondFlag {

    /**
     * Resolving labels here needs a usable application context at class-load time.
     */
    DEFAULT(WalletApplication.getContext().getString(R.string.feed_specific_to_pond_default)),
    YES(WalletApplication.getContext().getString(R.string.feed_specific_to_pond_yes)),
    NO(WalletApplication.getContext().getString(R.string.feed_specific_to_pond_no));

    private final String name;

    FeedPondFlag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
