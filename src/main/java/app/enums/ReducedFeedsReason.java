package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

/**
 * Lists reasons feed stock drops, each with a localized label fetched when the class loads;
 * toString shows it and equalsName matches text against it.
 */
public enum ReducedFeedsReason {

    DEFAULT(WalletApplication.getContext().getString(R.string.reduced_feeds_reason_default)),
    CONSUMED(WalletApplication.getContext().getString(R.string.reduced_feeds_reason_consumed_by_fish)),
    EXPIRED(WalletApplication.getContext().getString(R.string.reduced_feeds_reason_spoilt_expired)),
    LOST(WalletApplication.getContext().getString(R.string.reduced_feeds_reason_lost)),
    /**
     * Uses the shared "other" string resource.
     */
    OTHER(WalletApplication.getContext().getString(R.string.other));

    private final String name;

    ReducedFeedsReason(String name) {
        this.name = name;
    }

    /**
     * Exact, case-sensitive comparison with the label loaded at initialization; null gives false.
     */
    public boolean equalsName(String otherName) {
        return name.equals(otherName);
    }

    @Override
    public String toString() {
        return name;
    }

}
