/*
 * Text watcher for fish form inputs. Every edit asks the fragment to recompute its total cost. For
 * fields marked required, it also puts the required message on the enclosing layout while the
 * trimmed text is blank and clears the error otherwise.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.widget.EditText;

import app.util.EditTextWatcher;
import app.util.FormHelper;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.google.android.material.textfield.TextInputLayout;

class CreateFishRequiredTextWatcher extends EditTextWatcher {
    final boolean required;
    final TextInputLayout inputLayout;
    final CreateFishFragment fragment;


    CreateFishRequiredTextWatcher(CreateFishFragment fragment, EditText editText, boolean required, TextInputLayout inputLayout) {
        super(editText);
        this.fragment = fragment;
        this.required = required;
        this.inputLayout = inputLayout;
    }

    @Override
    public void onValueChanged(EditText editText, String afterText) {
        // This runs before the required check and for optional fields as well, so any input change
        // refreshes the total.
        fragment.updateTotalCost();
        if (required) {
            // Trimming first means text of only spaces counts as blank and gets the error.
            if (FormHelper.isBlank(FormHelper.getTrimmedText(editText)))
                inputLayout.setError(WalletApplication.getContext().getString(R.string.required_message));
            else
                inputLayout.setError(null);
        }
    }
}
