package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

/**
 * Three choices for whether a feed reduction applies to a pond, each holding a label read from
 * resources when the enum loads; toString returns that label.
 */
public enum ReducedFeedPondFlag {

    /**
     * The application context must be ready when this class initializes.
     */
    DEFAULT(WalletApplication.getContext().getString(R.string.reduced_feed_specific_to_pond_default)),
    YES(WalletApplication.getContext().getString(R.string.reduced_feed_specific_to_pond_yes)),
    NO(WalletApplication.getContext().getString(R.string.reduced_feed_specific_to_pond_no));

    private final String name;

    ReducedFeedPondFlag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
