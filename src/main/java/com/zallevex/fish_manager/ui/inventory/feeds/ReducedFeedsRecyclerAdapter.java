/*
 * Shows reduced-feed records as cards in a cursor-backed RecyclerView and offers edit and delete
 * from each card's popup menu. bindCursor takes only the uid from the list cursor. It reads the
 * full record again through the shared ReducedFeedsAdapter, builds a FeedReduction from it and
 * fills the card. Edit opens CreateReducedFeedsActivity with the record's uid. Delete goes on to a
 * confirmation dialog only for records not yet synced. The public activity field must be set
 * before binding or any menu action.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.ReducedFeedsAdapter;
import app.adapter.CursorRecyclerAdapter;
import com.zallevex.fish_manager.app.model.FeedReduction;
import app.util.FormHelper;
import core.base.app.sync.SyncStatus;

import java.util.Objects;

public class ReducedFeedsRecyclerAdapter extends CursorRecyclerAdapter<ReducedFeedsRecyclerAdapter.ItemViewHolder> {

    /**
     * Host activity; callers must assign it, because strings, colors, toasts and dialogs here read
     * from it with no null check.
     */
    public Activity activity;
    /**
     * This is overwritten on every bind, so it holds the uid of the last bound row, not of a row
     * the user picked.
     */
    public String selectedUid;

    /**
     * Every record lookup in this class goes through this single shared instance.
     */
    ReducedFeedsAdapter feedsAdapter = ReducedFeedsAdapter.getInstance();

    public ReducedFeedsRecyclerAdapter(Cursor cursor) {
        super(cursor);
    }

    /**
     * Turns the card's row id into a uid, checks that the record still exists, then opens the edit
     * screen with the uid as the "reducedFeedUid" extra. If the record has gone, it shows a "no
     * longer exists" toast.
     */
    public void editReducedFeedById(long rowId) {
        String reducedFeedUid = feedsAdapter.getUID(rowId);
        Cursor cursor = feedsAdapter.getReducedFeed(reducedFeedUid);
        if (cursor == null) {

            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        } else {

            // The activity is started from the application context, which is why
            // FLAG_ACTIVITY_NEW_TASK is added.
            Context context = WalletApplication.getContext();
            Intent intent = new Intent(context, CreateReducedFeedsActivity.class);
            intent.putExtra("reducedFeedUid", reducedFeedUid);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // The cursor is used only to check that the record exists; closeCursor is called on both
        // branches, including the null one.
        FormHelper.closeCursor(cursor);
    }

    /**
     * Same flow as editReducedFeedById but without the row-id lookup; the card click listeners
     * hold a uid rather than a row id.
     */
    void editReducedFeedByUid(String reducedFeedUid) {
        Cursor cursor = feedsAdapter.getReducedFeed(reducedFeedUid);
        if (cursor == null) {

            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        } else {

            Context context = WalletApplication.getContext();
            Intent intent = new Intent(context, CreateReducedFeedsActivity.class);
            intent.putExtra("reducedFeedUid", reducedFeedUid);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        FormHelper.closeCursor(cursor);
    }

    @Override
    public void bindCursor(ItemViewHolder itemViewHolder, Cursor cursor) {
        // The list cursor supplies only the uid; every shown value comes from the fresh lookup
        // below.
        selectedUid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));

        Cursor reducedFeedCursor = feedsAdapter.getReducedFeed(selectedUid);
        // A null lookup means the record has gone; the card is hidden rather than removed, so it
        // still holds its position in the list.
        if (reducedFeedCursor == null) {
            itemViewHolder.itemView.setVisibility(View.GONE);
        } else {
            itemViewHolder.itemView.setVisibility(View.VISIBLE);
            FeedReduction feed = feedsAdapter.buildModelInstance(reducedFeedCursor);

            // The row id is kept on the holder so the popup menu can later act on this record.
            itemViewHolder.rowId = feedsAdapter.getID(selectedUid);

            // Name is followed by the pond when the feed is tied to a pond
            if (feed.getPond() != null)
                itemViewHolder.name.setText(feed.getFeedName().getName() + " (" + feed.getPond().getName() + ")");
            else
                itemViewHolder.name.setText(feed.getFeedName().getName());

            itemViewHolder.secondary.setText(FormHelper.toReadableDate(feed.getDate()));

            itemViewHolder.remark.setText(FormHelper.getStockLossReasonLabel(feed.getRemark()));

            String prefix = "- ";
            // Example: a quantity of 25 shows as "- 25" in the accent color, marking a reduction.
            String amount = prefix + feed.getQuantity();
            itemViewHolder.quantity.setText(amount);
            itemViewHolder.quantity.setTextColor(activity.getResources().getColor(R.color.theme_accent));

            // The listener receives the uid value at bind time, so each card opens its own record
            // even after selectedUid moves on.
            itemViewHolder.itemView.setOnClickListener(new FeedItemClickListener(this, selectedUid));
        }
        // closeCursor is called on both branches, so the lookup cursor is released before the bind
        // returns.
        FormHelper.closeCursor(reducedFeedCursor);

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the card view itself.
        View v = inflater.inflate(R.layout.cardview_reduced_feeds, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Looks up the record by row id and picks one of three outcomes. A sync_status of NOT_SYNCED
     * leads to the confirmation dialog. Any other status gives a "deleted not allowed" toast. A
     * missing record gives a "no longer exists" toast.
     */
    public void deleteReducedFeedById(long rowId) {
        String reducedFeedUid = feedsAdapter.getUID(rowId);
        Cursor cursor = feedsAdapter.getReducedFeed(reducedFeedUid);
        if (cursor != null) {
            // Only records that have not been synced yet may be deleted
            String syncStatus = cursor.getString(cursor.getColumnIndexOrThrow("sync_status"));
            // The status is compared by enum name: a stored "NOT_SYNCED" continues, and anything
            // else is refused.
            if (syncStatus.equals(SyncStatus.NOT_SYNCED.name()))
                confirmDelete(reducedFeedUid);
            else
                FormHelper.showToast(WalletApplication.getContext().getString(R.string.deleted_not_allowed));
        } else
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        FormHelper.closeCursor(cursor);
    }

    /**
     * Builds a cancelable dialog whose positive button goes to DeleteFeedConfirmListener with the
     * uid and whose negative button goes to CancelDialogListener.
     */
    private void confirmDelete(final String reducedFeedUid) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.title_new_delete_reduced_feed));
        builder.setMessage(activity.getString(R.string.message_delete_reduced_feed));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.confirm_delete, new DeleteFeedConfirmListener(this, reducedFeedUid));
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
        final AlertDialog dialog = builder.create();
        // The on-show listener is set before show, so it runs once the dialog's buttons exist.
        dialog.setOnShowListener(new ButtonStyleOnShowListener(this));
        dialog.show();
    }

    /**
     * Holds one card's views and its record's row id, and handles that card's popup-menu choices.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {

        /**
         * Set in bindCursor; it stays 0 until a bind finds the record.
         */
        long rowId;

        @BindView(R.id.primary_text)
        TextView name;

        @BindView(R.id.secondary_text)
        TextView secondary;

        @BindView(R.id.quantity)
        TextView quantity;

        @BindView(R.id.remark)
        TextView remark;

        @BindView(R.id.options_menu)
        ImageView optionsMenu;

        public ItemViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields, so optionsMenu can be used only after
            // this call.
            ButterKnife.bind(this, view);
            Objects.requireNonNull(optionsMenu).setOnClickListener(new ItemMenuClickListener(this, ReducedFeedsRecyclerAdapter.this));
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Handled items return true to mark the click consumed, and any other id falls through
            // to false.
            switch (item.getItemId()) {
                case R.id.context_menu_delete:
                    deleteReducedFeedById(rowId);
                    return true;
                case R.id.context_menu_edit_income:
                    editReducedFeedById(rowId);
                    return true;
            }
            return false;
        }

    }
}
