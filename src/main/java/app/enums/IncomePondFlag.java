package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

/**
 * Three choices for whether income is tied to a pond, each holding a label read from string
 * resources during class loading; toString returns it.
 */
public enum IncomePondFlag {

    /**
     * All three constants need the application context available before first use.
     */
    DEFAULT(WalletApplication.getContext().getString(R.string.income_specific_to_pond_default)),
    YES(WalletApplication.getContext().getString(R.string.income_specific_to_pond_yes)),
    NO(WalletApplication.getContext().getString(R.string.income_specific_to_pond_no));

    private final String name;

    IncomePondFlag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
