/*
 * Adapter that shows one card per feed name and runs the edit and delete flows from each card's
 * popup menu. Each row is bound by reading the uid from the list cursor and fetching the record
 * again; a missing record hides the row. Edit and delete first check that the record still exists,
 * then open a dialog whose listeners write to the database and refresh the owning activity. That
 * activity must be set in the activity field before any dialog opens.
 */
package com.zallevex.fish_manager.ui.actions.feed_names;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import app.adapter.CursorRecyclerAdapter;
import com.zallevex.fish_manager.db.adapter.FeedAdapter;
import com.zallevex.fish_manager.db.adapter.FeedNameAdapter;
import com.zallevex.fish_manager.db.adapter.ReducedFeedsAdapter;
import app.base.core.model.FeedNameModel;
import app.util.FormHelper;

import java.util.Objects;

public class FeedNamesRecyclerAdapter extends CursorRecyclerAdapter<FeedNamesRecyclerAdapter.ItemViewHolder> {

    FeedNameAdapter feedNameAdapter;
    /**
     * Set by FeedNamesListActivity right after construction; the dialogs and message strings here
     * come from it.
     */
    public FeedNamesListActivity activity;

    public FeedNamesRecyclerAdapter(Cursor cursor) {
        super(cursor);
        this.feedNameAdapter = FeedNameAdapter.getInstance();
    }

    /**
     * Removes a feed name and what depends on it. Each feed row returned for the uid is deleted
     * one by one, then the bulk deletes for feeds and reduced feeds run, and the feed name itself
     * is deleted last. The feed cursor is closed before the bulk deletes start.
     */
    void deleteFeedName(String uid) {
        FeedAdapter feedAdapter = FeedAdapter.getInstance();
        Cursor cursor = feedAdapter.getAllByFeedName(uid);
        while (cursor.moveToNext()) {
            String feedUid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
            feedAdapter.deleteRecord(feedUid);
        }
        FormHelper.closeCursor(cursor);
        feedAdapter.deleteAllForFeedName(uid);
        ReducedFeedsAdapter.getInstance().deleteAllForFeedName(uid);

        feedNameAdapter.deleteRecord(uid);
    }

    /**
     * Asks before deleting; only the confirm button goes on to call deleteFeedName.
     */
    private void confirmDelete(String uid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.title_delete_feed_name));
        builder.setMessage(activity.getString(R.string.message_delete_feed_name));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.confirm_delete_income, new DeleteFeedNameConfirmListener(this, uid));
        builder.setNegativeButton(R.string.cancel_delete_income, new CancelDeleteFeedNameListener(this));

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new FeedNamesDialogShowListener(this));
        dialog.show();
    }

    private void showEditDialog(String uid) {
        // This cursor stays open while the dialog is up. EditFeedNameConfirmListener closes it
        // when the dialog is confirmed, and the dismiss listener closes it in every case.
        final Cursor cursor = feedNameAdapter.getFeedName(uid);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(30, 30, 30, 30);

        final EditText nameInput;
        nameInput = new EditText(activity);
        nameInput.setLayoutParams(layoutParams1);
        nameInput.setHint("Enter name ...");
        // The input starts with the stored name, so the user edits it in place.
        nameInput.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        layout.addView(nameInput);

        builder.setView(layout);

        builder.setTitle(activity.getString(R.string.title_feed_name_name));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.save,
                new EditFeedNameConfirmListener(this, nameInput, cursor, uid, activity));
        builder.setNegativeButton(R.string.cancel_add, new CancelEditFeedNameListener(this));

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new EditFeedNameDialogShowListener(this));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                FormHelper.closeCursor(cursor);
            }
        });
        dialog.show();
    }

    /**
     * Looks up the uid from the row id and checks that the record exists; a null cursor gets a
     * toast instead of a dialog. This cursor only serves the check and is closed here, because
     * showEditDialog opens its own.
     */
    public void editItem(long id) {
        String uid = feedNameAdapter.getUID(id);
        Cursor cursor = feedNameAdapter.getFeedName(uid);
        if (cursor == null) {
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        } else {
            showEditDialog(uid);
        }
        FormHelper.closeCursor(cursor);
    }

    @Override
    public void bindCursor(ItemViewHolder holder, Cursor cursor) {
        // The list cursor only supplies the uid; the name comes from a fresh lookup built into a
        // FeedNameModel. holder.id takes the row id for that uid, and the popup menu later passes
        // it to editItem and deleteItem.
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        Cursor cursor2 = feedNameAdapter.getFeedName(uid);
        if (cursor2 != null) {
            FeedNameModel feedName = feedNameAdapter.buildModelInstance(cursor2);
            holder.id = feedNameAdapter.getID(uid);
            holder.name.setText(feedName.getName());
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            // A uid with no record hides the row.
            holder.itemView.setVisibility(View.GONE);
        }
        FormHelper.closeCursor(cursor2);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_feed_name, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Same existence check as editItem, but it leads to the delete confirmation dialog instead of
     * the edit dialog.
     */
    public void deleteItem(long id) {
        String uid = feedNameAdapter.getUID(id);
        Cursor cursor = feedNameAdapter.getFeedName(uid);
        if (cursor != null) {
            confirmDelete(uid);
        } else {
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        }
        FormHelper.closeCursor(cursor);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder
            implements PopupMenu.OnMenuItemClickListener {
        @BindView(R.id.primary_text)
        TextView name;
        @BindView(R.id.options_menu)
        ImageView optionsMenu;
        /**
         * Row id set in bindCursor; edit and delete look up the uid again from it.
         */
        long id;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // requireNonNull fails at once if binding left optionsMenu null.
            Objects.requireNonNull(optionsMenu).setOnClickListener(new FeedNamesOptionsClickListener(this, FeedNamesRecyclerAdapter.this));
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int i = item.getItemId();
            if (i == R.id.context_menu_delete) {
                deleteItem(id);
                return true;
            } else if (i == R.id.context_menu_edit_income) {
                editItem(id);
                return true;
            }
            // Any other item id returns false, leaving the click unhandled.
            return false;
        }
    }
}
