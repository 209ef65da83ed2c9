/*
 * Lists reasons fish numbers drop, each with a localized label fetched once when the enum loads;
 * toString yields the label and equalsName matches raw text against it.
 */
package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

public enum FishReductionType {

    DEFAULT(WalletApplication.getContext().getString(R.string.fish_reduction_type_default)),
    SOLD(WalletApplication.getContext().getString(R.string.fish_reduction_type_sold)),
    CONSUMED(WalletApplication.getContext().getString(R.string.fish_reduction_type_consumed)),
    DEATH(WalletApplication.getContext().getString(R.string.fish_reduction_type_death)),
    LOST(WalletApplication.getContext().getString(R.string.fish_reduction_type_loss)),
    /**
     * Uses the shared generic "other" string, the same resource IncomeType, PondType and
     * ReducedFeedsReason use for OTHER.
     */
    OTHER(WalletApplication.getContext().getString(R.string.other));

    private final String name;

    FishReductionType(String name) {
        this.name = name;
    }

    /**
     * Matches only the label in the language loaded at class initialization, so text saved under
     * another locale returns false.
     */
    public boolean equalsName(String otherName) {
        return name.equals(otherName);
    }

    @Override
    public String toString() {
        return name;
    }

}
