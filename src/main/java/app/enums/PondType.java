package app.enums;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

/**
 * Lists pond construction kinds, each with a label read from string resources when the class first
 * loads; toString shows the label and equalsName checks text against it.
 */
public enum PondType {

    DEFAULT(WalletApplication.getContext().getString(R.string.pond_type_default)),
    CONCRETE(WalletApplication.getContext().getString(R.string.pond_type_concrete)),
    EARTHEN(WalletApplication.getContext().getString(R.string.pond_type_earthen)),
    LINER(WalletApplication.getContext().getString(R.string.pond_type_liner)),
    PLASTIC(WalletApplication.getContext().getString(R.string.pond_type_plastic)),
    CAGE(WalletApplication.getContext().getString(R.string.pond_type_cage)),
    /**
     * Shares the generic "other" resource with several other enums.
     */
    OTHER(WalletApplication.getContext().getString(R.string.other));

    private final String name;

    PondType(String name) {
        this.name = name;
    }

    /**
     * Case-sensitive match against the label fixed at class load; text stored in another language
     * or a null argument returns false.
     */
    public boolean equalsName(String otherName) {
        return name.equals(otherName);
    }

    @Override
    public String toString() {
        return name;
    }

}
