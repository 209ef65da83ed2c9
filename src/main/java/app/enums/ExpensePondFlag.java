/*
 * Offers three choices for whether an expense belongs to a pond, each holding a label read from
 * string resources when the enum first loads; toString returns that label.
 */
package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

public enum ExpensePondFlag {

    DEFAULT(WalletApplication.getContext().getString(R.string.expense_specific_to_pond_default)),
    YES(WalletApplication.getContext().getString(R.string.expense_specific_to_pond_yes)),
    NO(WalletApplication.getContext().getString(R.string.expense_specific_to_pond_no));

    /**
     * Read once at class initialization, so later locale changes do not alter it.
     */
    private final String name;

    ExpensePondFlag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
