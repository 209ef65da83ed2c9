/*
 * Binds feed rows from a cursor into cards and handles each card's options menu. For every row,
 * bindCursor reads the uid, reloads the feed through FeedAdapter and fills the holder, or hides
 * the card if no feed comes back. The edit and delete menu actions map the holder's row id back to
 * a uid, check again that the feed exists, then open CreateFeedActivity or a confirmation dialog.
 * The activity field must be set before binding or menu actions, since both read resources from
 * it.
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
import com.zallevex.fish_manager.db.adapter.FeedAdapter;
import app.adapter.CursorRecyclerAdapter;
import app.model.FeedModel;
import app.util.FormHelper;

public class FeedsRecyclerAdapter
        extends CursorRecyclerAdapter<FeedsRecyclerAdapter.ItemViewHolder> {

    /**
     * Overwritten by each bindCursor call, so it holds the uid of the most recently bound row, not
     * of any particular card.
     */
    public String currentUid;
    FeedAdapter feedAdapter = FeedAdapter.getInstance();
    public Activity activity;

    class ItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {

        @BindView(R.id.primary_text)
        TextView name;
        @BindView(R.id.secondary_text)
        TextView secondary;
        @BindView(R.id.quantity)
        TextView quantity;

        @BindView(R.id.remark)
        TextView remark;

        /**
         * Row id of the shown feed, set in bindCursor and read when a menu item is chosen.
         */
        long feedId;

        @BindView(R.id.options_menu)
        ImageView optionsMenu;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binding has to come first, because optionsMenu stays null until ButterKnife fills
            // it.
            ButterKnife.bind(this, itemView);
            optionsMenu.setOnClickListener(
                    new FeedsItemMenuClickListener(
                            this,
                            FeedsRecyclerAdapter.this));
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            final long feedId = this.feedId;

            switch (item.getItemId()) {
                case R.id.context_menu_edit_income:
                    editFeed(feedId);
                    return true;

                case R.id.context_menu_delete:
                    requestDelete(feedId);
                    return true;
            }
            // Unhandled item ids return false, reporting the click as not consumed.
            return false;
        }
    }

    public FeedsRecyclerAdapter(Cursor cursor) {
        super(cursor);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cardview_feeds_addition, parent, false);
        return new ItemViewHolder(view);
    }

    public void editFeed(long feedId) {

        String feedUid = feedAdapter.getUID(feedId);

        Cursor feed = feedAdapter.getFeed(feedUid);

        // A null cursor is treated as the feed no longer existing, so the user gets a toast
        // instead of an editor.
        if (feed == null) {

            FormHelper.showToast(activity.getString(R.string.nolonger_exists));

        } else {

            // The application context is not an Activity, so the NEW_TASK flag below is needed for
            // startActivity.
            final Context context = WalletApplication.getContext();

            Intent intent = new Intent(context, CreateFeedActivity.class);
            intent.putExtra("feedUid", feedUid);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Runs on both paths, including when the query returned null.
        FormHelper.closeCursor(feed);
    }

    public void requestDelete(long feedId) {

        String feedUid = feedAdapter.getUID(feedId);

        Cursor feed = feedAdapter.getFeed(feedUid);

        if (feed == null) {
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        } else {
            // The uid is handed to the dialog's confirm button rather than acted on here.
            showDeleteDialog(feedUid);
        }

        FormHelper.closeCursor(feed);
    }

    @Override
    public void bindCursor(ItemViewHolder holder, Cursor cursor) {

        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        currentUid = uid;
        // The adapter's cursor row supplies only the uid; every displayed value comes from this
        // fresh lookup.
        Cursor feed = feedAdapter.getFeed(uid);

        if (feed != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            FeedModel myFeed = feedAdapter.buildModelInstance(feed);
            holder.feedId = feedAdapter.getID(uid);

            // The pond follows the feed name when the purchase is for one pond: "Pellets (Pond A)".
            holder.name.setText(
                    myFeed.getFeedName().getName()
                            + (myFeed.getPond() != null
                                    ? (" (" + myFeed.getPond().getName() + ")")
                                    : ""));
            holder.secondary.setText(FormHelper.toReadableDate(myFeed.getDate()));
            // Concatenating with an empty string makes a String, so the text overload of setText
            // is used rather than one taking a resource id.
            holder.quantity.setText("" + myFeed.getQuantity());
            holder.quantity.setTextColor(activity.getResources().getColor(R.color.theme_primary));

            holder.itemView.setOnClickListener(new FeedsItemDeleteClickListener(this, uid));
        } else {
            // A missing feed hides the card instead of removing the row, so the adapter's item
            // count stays the same.
            holder.itemView.setVisibility(View.GONE);
        }

        FormHelper.closeCursor(feed);
    }

    void showDeleteDialog(String uid) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setTitle(activity.getString(R.string.title_new_delete_feed));

        alertDialogBuilder.setMessage(activity.getString(R.string.message_delete_feed));

        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setPositiveButton(
                R.string.confirm_delete, new FeedsDeleteConfirmClickListener(this, uid));

        alertDialogBuilder.setNegativeButton(
                R.string.cancel, new FeedsDialogCancelClickListener(this));

        AlertDialog alertDialog = alertDialogBuilder.create();

        // Attached before show() so the listener is in place when the dialog first appears.
        alertDialog.setOnShowListener(new FeedsDialogButtonStyleListener(this));

        alertDialog.show();
    }

    private void deleteFeed(String feedUid) {
    }
}
