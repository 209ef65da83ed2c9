package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

/**
 * Lists income kinds, each carrying a localized label loaded once; toString displays it and
 * equalsName compares text with it.
 */
public enum IncomeType {

    DEFAULT(WalletApplication.getContext().getString(R.string.income_type_default)),
    FISH(WalletApplication.getContext().getString(R.string.income_type_fish)),
    /**
     * Shares its string resource with ExpenseType.CATEGORY.
     */
    CATEGORY(WalletApplication.getContext().getString(R.string.income_type_category)),
    OTHER(WalletApplication.getContext().getString(R.string.other));

    private final String name;

    IncomeType(String name) {
        this.name = name;
    }

    /**
     * Case-sensitive; null input gives false.
     */
    public boolean equalsName(String otherName) {
        return name.equals(otherName);
    }

    @Override
    public String toString() {
        return name;
    }

}
