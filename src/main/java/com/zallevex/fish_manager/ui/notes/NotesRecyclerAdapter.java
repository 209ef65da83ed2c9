/*
 * Binds note rows from a cursor of uids into card views for NoteListActivity. For each row,
 * bindCursor re-reads the full note by uid through the shared TipAdapter, fills the card, and
 * hides the card if the note is gone. Tapping a card opens the note in CreateNoteActivity, and the
 * options icon offers show and delete through a popup. Deleting goes through a confirmation dialog
 * that removes the record and then recreates the activity to reload the list. The public activity
 * field must be set before any popup or dialog is shown, because both use it as their context.
 */
package com.zallevex.fish_manager.ui.notes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapter.CursorRecyclerAdapter;
import app.model.TipModel;
import app.util.FormHelper;

import lib.text.drawable.LetterDrawable;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.TipAdapter;

import java.util.Objects;

public class NotesRecyclerAdapter extends CursorRecyclerAdapter<NotesRecyclerAdapter.ItemViewHolder> {

    /**
     * Overwritten on every bind, so it holds the uid of the most recently bound row, not of any
     * particular visible one.
     */
    public String currentUid;
    public NoteListActivity activity;
    /**
     * Shared TipAdapter instance used for every lookup and delete. Rows are identified there by
     * uid, while the popup menu works with numeric ids that getUID maps back to uids.
     */
    TipAdapter tipAdapter = TipAdapter.getInstance();

    public NotesRecyclerAdapter(Cursor cursor) {
        super(cursor);
    }

    /**
     * Builds and shows a confirmation dialog for one note. Nothing is deleted until the positive
     * button is pressed; cancelling or tapping outside only dismisses the dialog.
     */
    private void showDeleteDialog(final String uid) {
        Context context = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.title_delete_note));
        builder.setMessage(context.getString(R.string.message_delete_note));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.confirm_delete_income, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                tipAdapter.deleteRecord(uid);
                // The list is not updated in place; recreating the activity rebuilds it from a
                // fresh query that no longer has the deleted row.
                activity.recreate();
                dialog.cancel();
            }
        });

        builder.setNegativeButton(R.string.cancel_delete_income, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        // The buttons exist only once the dialog is shown, so their colours and the margin are
        // applied in the show listener rather than after create().
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AppCompatActivity activity = NotesRecyclerAdapter.this.activity;
                final AlertDialog dialog = (AlertDialog) dialogInterface;

                Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negative.setBackgroundColor(activity.getResources().getColor(R.color.theme_accent));
                negative.setTextColor(activity.getResources().getColor(R.color.bpWhite));
                Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positive.setBackgroundColor(activity.getResources().getColor(R.color.account_red));
                positive.setTextColor(activity.getResources().getColor(R.color.bpWhite));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // These margins are raw pixels, 20 on each side of the cancel button, not
                // density-scaled values.
                params.setMargins(20,0, 20, 0);
                negative.setLayoutParams(params);

            }
        });
        alert.show();
    }

    /**
     * Opens the note with the given uid in CreateNoteActivity under the "noteUid" extra. The
     * getTip cursor only checks that the note exists: a null result shows a toast and starts
     * nothing, otherwise the cursor is closed after the activity is launched.
     */
    private void openNote(String uid){
        Cursor cursor = tipAdapter.getTip(uid);
        if (cursor == null) {
            FormHelper.showToast("No longer exists!");
            return;
        }

        // The activity is started from the application context, which is not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to be allowed.
        Context context = WalletApplication.getContext();
        Intent intent = new Intent(context, CreateNoteActivity.class);
        intent.putExtra("noteUid", uid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        FormHelper.closeCursor(cursor);
    }

    /**
     * Same as openNote, but it first maps a numeric note id, as held in ItemViewHolder.tipId, to
     * its uid.
     */
    public void showNote(long id) {
        String uid = tipAdapter.getUID(id);
        Cursor cursor = tipAdapter.getTip(uid);
        if (cursor == null) {
            FormHelper.showToast("No longer exists!");
            return;
        }

        Context context = WalletApplication.getContext();
        Intent intent = new Intent(context, CreateNoteActivity.class);
        intent.putExtra("noteUid", uid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        FormHelper.closeCursor(cursor);
    }

    @Override
    public void bindCursor(ItemViewHolder holder, Cursor cursor) {
        final String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        currentUid = uid;
        Cursor entryCursor = tipAdapter.getTip(uid);
        if (entryCursor != null) {
            // Holders are recycled, so a holder that was hidden for a deleted note must be made
            // visible again here.
            holder.itemView.setVisibility(View.VISIBLE);

            TipModel record = tipAdapter.buildModelInstance(entryCursor);
            FormHelper.closeCursor(entryCursor);
            // The avatar letter is the upper-cased first character of the title: "pond feeding"
            // gives "P". A blank title falls back to "A".
            String initials = "A";
            if (!FormHelper.isBlank(record.getTitle())) {
                initials = record.getTitle().substring(0,1).toUpperCase();
            }
            LetterDrawable letterDrawable = LetterDrawable.builder().build(initials, getAccentColor());
            // Cached so the popup menu actions can act on this row without the cursor.
            holder.tipId = tipAdapter.getID(uid);
            holder.thumbnailImage.setImageDrawable(letterDrawable);
            holder.title.setText(record.getTitle());
            holder.message.setText(record.getMessage());
            holder.date.setText(record.getDate());

            holder.itemView
                    .setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openNote(uid);
                        }
                    }
            );

        } else {
            // A uid that no longer resolves to a note keeps its slot in the adapter but takes no
            // space on screen.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_note, parent, false); //find layout file
        return new ItemViewHolder(itemView);
    }

    /**
     * Shows the delete dialog only if the id still maps to a stored note; otherwise the call does
     * nothing. The existence cursor is closed right after the dialog is shown, since the dialog
     * needs only the uid.
     */
    public void deleteNote(long id) {
        String uid = tipAdapter.getUID(id);
        Cursor cursor = tipAdapter.getTip(uid);
        if (cursor != null) {
            showDeleteDialog(uid);
            FormHelper.closeCursor(cursor);
        }
    }

    /**
     * Fixed colour passed, together with the initials, to LetterDrawable for every row's
     * thumbnail.
     */
    public int getAccentColor() {
        return Color.parseColor("#FFAB00");
    }

    /**
     * Holds one card's views, filled by ButterKnife.bind, and the note id of the row last bound
     * into it. It also acts as the popup menu's item listener.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.message)
        TextView message;
        @BindView(R.id.date_time)
        TextView date;
        @BindView(R.id.options_menu)
        ImageView optionsMenu;
        @BindView(R.id.thumbnail_image)
        ImageView thumbnailImage;

        long tipId;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The popup is built on each tap and anchored to the options icon. It uses the outer
            // adapter's activity as its context, and requireNonNull throws if that field was never
            // set.
            Objects.requireNonNull(optionsMenu).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupMenu popUp = new PopupMenu(Objects.requireNonNull(activity), v);
                            popUp.setOnMenuItemClickListener(ItemViewHolder.this);
                            MenuInflater inflater = popUp.getMenuInflater();
                            inflater.inflate(R.menu.note_context_menu, popUp.getMenu());
                            popUp.show();
                        }
                    }
            );
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Returns true for the two handled items so the menu treats them as consumed; any
            // other item falls through to false.
            switch (menuItem.getItemId()) {
                case R.id.show_note:
                    showNote(tipId);
                    return true;
                case R.id.delete:
                    deleteNote(tipId);
                    return true;
            }
            return false;
        }


    }
}
