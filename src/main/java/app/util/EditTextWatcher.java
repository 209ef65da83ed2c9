/*
 * Turns text edits into one onValueChanged call per change, made after the edit lands and given
 * the field's full text. The before and during callbacks are final no-ops, so subclasses cannot
 * hook them.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class EditTextWatcher implements TextWatcher {
    private final EditText editText;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public abstract void onValueChanged(EditText editText, String value);

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the stored EditText, not the Editable argument.
        String value = editText.getText().toString();
        onValueChanged(editText, value);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
