/*
 * Offers three choices for whether an expense belongs to a site, each holding a label looked up in
 * string resources on first load and returned by toString.
 */
package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

public enum ExpenseSiteFlag {

    /**
     * Every constant calls getContext() during class loading, so the application context must be
     * ready before this enum is first touched.
     */
    DEFAULT(WalletApplication.getContext().getString(R.string.expense_specific_to_site_default)),
    YES(WalletApplication.getContext().getString(R.string.expense_specific_to_site_yes)),
    NO(WalletApplication.getContext().getString(R.string.expense_specific_to_site_no));

    private final String name;

    ExpenseSiteFlag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
