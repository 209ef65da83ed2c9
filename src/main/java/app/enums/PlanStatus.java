package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

/**
 * Two plan states with labels read from string resources at class load; toString returns the label
 * and equalsName tests text against it.
 */
public enum PlanStatus {

    DONE(WalletApplication.getContext().getString(R.string.plan_done)),
    PLANNED(WalletApplication.getContext().getString(R.string.plan_planned));

    private final String name;

    PlanStatus(String name) {
        this.name = name;
    }

    /**
     * Exact match only.
     */
    public boolean equalsName(String otherName) {
        return name.equals(otherName);
    }

    @Override
    public String toString() {
        return name;
    }

}
