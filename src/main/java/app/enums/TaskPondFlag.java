package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

/**
 * Three choices for whether a task applies to a pond, each labelled from string resources on first
 * load; toString returns the label.
 */
public enum TaskPondFlag {

    DEFAULT(WalletApplication.getContext().getString(R.string.task_specific_to_pond_default)),
    YES(WalletApplication.getContext().getString(R.string.task_specific_to_pond_yes)),
    NO(WalletApplication.getContext().getString(R.string.task_specific_to_pond_no));

    /**
     * Assigned once at class initialization.
     */
    private final String name;

    TaskPondFlag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
