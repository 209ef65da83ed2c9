/*
 * Feeds the pond list of one site into a RecyclerView from a cursor. For each row, bindCursor
 * takes the uid, looks the pond up again by uid and fills a card, hiding the card when the pond no
 * longer exists. Each card's options menu calls back into the holder, which either opens
 * CreatePondActivity for that pond and the current site or starts a delete. Deletes are offered,
 * through a confirmation dialog, only for ponds whose sync status is NOT_SYNCED. The caller
 * assigns the activity and siteUid fields after construction, and they must be in place before any
 * item is bound or clicked.
 */
package com.zallevex.fish_manager.ui.sites;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.PondAdapter;

import java.util.Objects;

import app.adapter.CursorRecyclerAdapter;
import app.model.PondModel;
import app.util.FormHelper;
import core.base.app.sync.SyncStatus;

public class PondsRecyclerAdapter extends CursorRecyclerAdapter<PondsRecyclerAdapter.ItemViewHolder> {

    /**
     * Used as the context for dialogs, strings and starting activities; it stays null until the
     * owner assigns it.
     */
    public Activity activity;
    PondAdapter pondAdapter = PondAdapter.getInstance();

    /**
     * Passed along to the pond editor as the site the pond belongs to.
     */
    public String siteUid;

    public PondsRecyclerAdapter(Cursor cursor) {
        super(cursor);
    }

    /**
     * The uid is handed to the positive button's listener; this method itself only builds and
     * shows the dialog.
     */
    private void showDeleteConfirmation(String uid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(activity.getString(R.string.title_delete_pond));
        builder.setMessage(activity.getString(R.string.message_delete_pond));
        // Lets the back key dismiss the dialog without choosing either button.
        builder.setCancelable(true);

        builder.setPositiveButton(R.string.delete, new PondDeleteConfirmListener(this, uid));

        builder.setNegativeButton(R.string.cancel_add, new PondDeleteCancelListener(this));

        // Then display the dialog
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new PondDialogShowListener(this, activity));

        dialog.show();

    }


    /**
     * Converts the holder's row id to a uid, then opens the editor only if a pond with that uid
     * can still be loaded; otherwise nothing happens.
     */
    public void openPondEditor(long pondId) {
        String uid = pondAdapter.getUID(pondId);
        Cursor cursor = pondAdapter.getPond(uid);

        if (cursor != null){
            // Create a new intent to go to the  {@link CreatePondActivity}
            Intent intent = new Intent(activity, CreatePondActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The editor gets both uids as extras: pondUid to load the pond and siteUid for its
            // site.
            intent.putExtra("pondUid", uid);
            intent.putExtra("siteUid", siteUid);

            // Launch the  {@link CreatePondActivity} to edit the selected pond.
            activity.startActivity(intent);
            // The cursor only served as an existence check; it is closed on this branch alone
            // because it is null otherwise.
            FormHelper.closeCursor(cursor);
        }
    }

    @Override
    public void bindCursor(ItemViewHolder holder, Cursor cursor) {
        // The list cursor supplies only the uid; the full pond is then read again through
        // pondAdapter.
        String uid = cursor.getString(
                cursor.getColumnIndexOrThrow("uid"));

        Cursor cursor1 = pondAdapter.getPond(uid);
        if (cursor1 != null){
            // Visibility is reset because a recycled holder may have been hidden by an earlier
            // bind.
            holder.itemView.setVisibility(View.VISIBLE);
            PondModel pondModel = pondAdapter.buildModelInstance(cursor1);
            holder.name.setText(pondModel.getName());
            // The stored type goes through parsePoolMaterial and is shown by its toString.
            holder.type.setText(FormHelper.parsePoolMaterial(pondModel.getType()).toString());
            holder.date.setText(FormHelper.toReadableDate(pondModel.getDateConstructed()));
            // Numbers are turned into text by string concatenation, so they appear in Java's
            // default form rather than a localized one.
            holder.depth.setText(pondModel.getDepth() + "");
            holder.width.setText(pondModel.getWidth() + "");
            holder.notes.setText(pondModel.getNotes());
            holder.length.setText(pondModel.getLength() + "");
            // The row id kept on the holder is what the menu's edit and delete actions later pass
            // back to this adapter.
            holder.pondId = pondAdapter.getID(uid);
            FormHelper.closeCursor(cursor1);
        } else
            holder.itemView.setVisibility(View.GONE);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.cardview_pond, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Looks up the pond's sync status and asks for confirmation only when it is NOT_SYNCED; a pond
     * with any other status gets a refusal toast, and nothing happens when the pond cannot be
     * loaded.
     */
    public void deletePond(long pondId){
        String uid = pondAdapter.getUID(pondId);
        Cursor cursor = pondAdapter.getPond(uid);
        if (cursor != null) {
            String syncStatus = cursor.getString(cursor.getColumnIndexOrThrow("sync_status"));

            // Determine if this pond is/was synced with server or not. Delete it only if it has never been synced with the server
            if (syncStatus.equals(SyncStatus.NOT_SYNCED.name())) {
                showDeleteConfirmation(uid);
            } else {
                FormHelper.showToast(WalletApplication.getContext().getString(R.string.deleted_not_allowed));
            }
            FormHelper.closeCursor(cursor);
        }
    }

    /**
     * Each holder remembers the pond row id from its last bind and acts as the listener for its
     * popup menu items.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {
        @BindView(R.id.icon)
        ImageButton icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.date_constructed)
        TextView date;
        @BindView(R.id.length)
        TextView length;
        @BindView(R.id.width)
        TextView width;
        @BindView(R.id.depth)
        TextView depth;
        @BindView(R.id.notes)
        TextView notes;
        @BindView(R.id.options_menu)
        ImageView optionsMenu;
        @BindView(R.id.typeRow)
        TableRow typeRow;
        long pondId;
        final PondsRecyclerAdapter adapter = PondsRecyclerAdapter.this;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached once when the holder is made and receives the holder
            // itself, so the pondId used later is whatever bindCursor last stored on it.
            Objects.requireNonNull(optionsMenu).setOnClickListener(new PondItemMenuClickListener(this, PondsRecyclerAdapter.this));
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Edit and delete both use the pondId from the latest bind; unrecognised items return
            // false so they are left for other handling.
            switch (item.getItemId()) {
                case R.id.context_menu_edit_income:
                    openPondEditor(pondId);
                    return true;
                case R.id.context_menu_delete:
                    deletePond(pondId);
                    return true;
            }
            return false;
        }
    }


}
