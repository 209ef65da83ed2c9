/*
 * ButterKnife binding for NoteListActivity. The constructor finds the recycler view, the floating
 * button and the empty text view in the given view and assigns them to the activity, throwing if
 * any id is missing or has another type. unbind nulls those three fields and the target reference.
 */
package com.zallevex.fish_manager.ui.notes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class NoteListActivity_ViewBinding implements Unbinder {

    private NoteListActivity target;

    public NoteListActivity_ViewBinding(NoteListActivity noteListActivity, View view) {
        target = noteListActivity;
        noteListActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.name_recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
        noteListActivity.floatingActionButton = Utils.findRequiredViewAsType(view, R.id.fab_create_expense_name, "field 'floatingActionButton'", FloatingActionButton.class);
        noteListActivity.mEmptyTextView = Utils.findRequiredViewAsType(view, R.id.empty_view, "field 'mEmptyTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        NoteListActivity noteListActivity = target;
        // Target is set to null on the first unbind, so calling unbind a second time throws
        // IllegalStateException.
        if (noteListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            noteListActivity.mRecyclerView = null;
            noteListActivity.floatingActionButton = null;
            noteListActivity.mEmptyTextView = null;
            return;
        }
    }
}
