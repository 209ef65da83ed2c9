/*
 * Lists expense kinds, each paired with a localized label read when the class loads; toString
 * shows the label and equalsName tests text against it.
 */
package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

public enum ExpenseType {

    DEFAULT(WalletApplication.getContext().getString(R.string.expense_type_default)),
    FEEDS(WalletApplication.getContext().getString(R.string.feeds_expense)),
    FISH(WalletApplication.getContext().getString(R.string.fish_expense)),
    /**
     * CATEGORY reuses the income category string, so IncomeType.CATEGORY carries the same label.
     */
    CATEGORY(WalletApplication.getContext().getString(R.string.income_type_category)),
    OTHER(WalletApplication.getContext().getString(R.string.other_expense_source));

    private final String name;

    ExpenseType(String name) {
        this.name = name;
    }

    /**
     * Exact, case-sensitive comparison with the label; a null argument yields false.
     */
    public boolean equalsName(String otherName) {
        return name.equals(otherName);
    }

    @Override
    public String toString() {
        return name;
    }

}
