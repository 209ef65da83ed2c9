/*
 * Click handler that starts CreateNoteActivity from the NoteListActivity passed at construction,
 * with no "noteUid" extra, unlike the adapter's path that opens an existing note.
 */
package com.zallevex.fish_manager.ui.notes;

import android.content.Intent;
import android.view.View;

class AddNoteClickListener implements View.OnClickListener {

    final NoteListActivity activity;


    AddNoteClickListener(final NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, CreateNoteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
