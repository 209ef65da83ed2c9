/*
 * Shows a required-field error on a TextInputLayout after each edit when the field is blank, and
 * clears it otherwise.
 */
package app.util;

import android.widget.EditText;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.google.android.material.textfield.TextInputLayout;

class RequiredFieldWatcher extends EditTextWatcher {
    final TextInputLayout layout;

    RequiredFieldWatcher(EditText editText, TextInputLayout layout) {
        super(editText);
        this.layout = layout;
    }

    @Override
    public void onValueChanged(EditText editText, String value) {
        // The passed value is ignored; blankness is judged on the field's text through FormHelper,
        // and setError(null) removes the message.
        if (FormHelper.isBlank(FormHelper.getTrimmedText(editText))) {
            layout.setError(WalletApplication.getContext().getString(R.string.required_message));

        } else {
            layout.setError(null);
        }
    }
}
