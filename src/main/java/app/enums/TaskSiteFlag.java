package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

/**
 * Three choices for whether a task applies to a site, each holding a resource label read on first
 * load and returned by toString.
 */
public enum TaskSiteFlag {

    DEFAULT(WalletApplication.getContext().getString(R.string.task_specific_to_site_default)),
    YES(WalletApplication.getContext().getString(R.string.task_specific_to_site_yes)),
    NO(WalletApplication.getContext().getString(R.string.task_specific_to_site_no));

    /**
     * Never reassigned after loading.
     */
    private final String name;

    TaskSiteFlag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
