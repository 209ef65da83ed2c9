/*
 * ButterKnife binding for CreateNoteFragment: the constructor finds the title and message
 * EditTexts in the given view and assigns them, failing if either is missing. unbind clears both
 * fields and the target.
 */
package com.zallevex.fish_manager.ui.notes;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class CreateNoteFragment_ViewBinding implements Unbinder {

    private CreateNoteFragment target;

    public CreateNoteFragment_ViewBinding(CreateNoteFragment createNoteFragment, View view) {
        target = createNoteFragment;
        createNoteFragment.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", EditText.class);
        createNoteFragment.message = Utils.findRequiredViewAsType(view, R.id.message, "field 'message'", EditText.class);
    }

    @Override
    public void unbind() {
        CreateNoteFragment createNoteFragment = target;
        // Target is nulled on the first unbind, so a second call throws.
        if (createNoteFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            createNoteFragment.title = null;
            createNoteFragment.message = null;
            return;
        }
    }
}
