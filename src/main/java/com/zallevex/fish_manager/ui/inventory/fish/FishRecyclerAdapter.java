/*
 * Shows fish additions from a cursor as cards in a RecyclerView and routes each card's menu to
 * editing or deletion. For each row, bindCursor reads the uid, reloads the full record through the
 * shared FishAdditionAdapter, fills the holder's views, and hides the card if the record is gone.
 * The holder's popup menu calls editFishAddition or requestDelete with the stored row id. Both
 * methods check again that the record still exists, then open the edit screen or a confirmation
 * dialog. The public activity field must be set before any card is bound or acted on.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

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
import app.adapter.CursorRecyclerAdapter;
import app.model.FishAddition;
import app.util.FormHelper;
import com.zallevex.fish_manager.db.adapter.FishAdditionAdapter;

import java.util.Objects;

public class FishRecyclerAdapter extends CursorRecyclerAdapter<FishRecyclerAdapter.ItemViewHolder> {


    FishAdditionAdapter fishAdditionAdapter=  FishAdditionAdapter.getInstance();

    public Activity activity;
    /**
     * Overwritten on every bind, so it holds the uid of the last row bound, not necessarily the
     * row the user touched.
     */
    public String currentUid;

    public FishRecyclerAdapter(Cursor cursor) {
        super(cursor);
    }


    /**
     * The dialog's confirm, cancel and on-show listeners all receive this adapter, and the confirm
     * listener also gets the uid to delete.
     */
    void showDeleteDialog(String uid){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(activity.getString(R.string.title_new_delete_fish_addition));
        dialogBuilder.setMessage(activity.getString(R.string.message_delete_fish_addition));
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(R.string.confirm_delete, new ConfirmFishDeleteListener(this, uid));
        dialogBuilder.setNegativeButton(R.string.cancel, new CancelFishDeleteListener(this));
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setOnShowListener(new DialogButtonStyleListener(this));
        alertDialog.show();
    }

    // Intentionally does nothing.
    private void deleteFishAddition(String uid) {

    }

    /**
     * Maps the row id to a uid, then queries the record again so that a record removed since
     * binding produces a toast instead of a dialog.
     */
    public void requestDelete(long id) {
        String uid = fishAdditionAdapter.getUID(id);
        Cursor cursor = fishAdditionAdapter.getFishAddition(uid);
        if (cursor != null) {
            showDeleteDialog(uid);
        } else {
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        }
        // Runs on both branches, so the lookup cursor is released whether or not a dialog is
        // shown.
        FormHelper.closeCursor(cursor);

    }


     /**
      * Uses the same existence check as requestDelete, then opens CreateFishActivity with the uid
      * under the extra key "fishAdditionUid".
      */
     public void editFishAddition(long id) {
       String  uid = fishAdditionAdapter.getUID(id);
        Cursor cursor = fishAdditionAdapter.getFishAddition(uid);
        if (cursor == null){
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        }else{
            Context context = WalletApplication.getContext();
            Intent intent = new Intent(context, CreateFishActivity.class);
            intent.putExtra("fishAdditionUid", uid);
            // The launch goes through the context returned by WalletApplication rather than
            // through the activity field, and Android needs the new-task flag when the starting
            // context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        FormHelper.closeCursor(cursor);
    }


    @Override
    public void bindCursor(ItemViewHolder holder, Cursor cursor) {
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        currentUid = uid;
        // The row cursor supplies only the uid; the displayed fields come from this second lookup.
        Cursor aCursor = fishAdditionAdapter.getFishAddition(uid);
        if(aCursor != null){
            FishAddition fishAdditionModel = fishAdditionAdapter.buildModelInstance(aCursor);
            // Holders are recycled, so a card hidden for a missing record must be made visible
            // again here.
            holder.itemView.setVisibility(View.VISIBLE);
            // Stores the numeric id for the popup menu, which later passes it to editFishAddition
            // or requestDelete.
            holder.fishId = fishAdditionAdapter.getID(uid);
            holder.remark.setText(fishAdditionModel.getNotes());
            holder.name.setText(fishAdditionModel.getFishType().getName());
            holder.secondary.setText(FormHelper.toReadableDate(fishAdditionModel.getDate()));
            // The quantity is concatenated with an empty string so that setText receives text.
            holder.quantity.setText(fishAdditionModel.getQuantity()+"");
            holder.quantity.setTextColor(activity.getResources().getColor(R.color.theme_primary));

            holder.itemView.setOnClickListener(new FishItemDeleteClickListener(this, uid));
        }else{
            // The card stays in the list but takes no space when its record can no longer be
            // loaded.
            holder.itemView.setVisibility(View.GONE);
        }
        FormHelper.closeCursor(aCursor);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The card is inflated without attaching it to the parent, because RecyclerView adds item
        // views itself.
        View v = inflater.inflate(R.layout.cardview_fish_addition, parent, false);
        return new ItemViewHolder(v);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {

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



        /**
         * Set on each bind. It keeps the value from an earlier bind when the record is missing and
         * the card is hidden.
         */
        long fishId;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields before the next line reads optionsMenu.
            ButterKnife.bind(this, itemView);
            Objects.requireNonNull(optionsMenu).setOnClickListener(new FishItemMenuClickListener(this, FishRecyclerAdapter.this));
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            switch (item.getItemId()) {
                case R.id.context_menu_edit_income:
                    editFishAddition(fishId);
                    return true;
                case R.id.context_menu_delete:
                    requestDelete(fishId);
                    return true;
            }

            // Menu items other than edit and delete are left unhandled, and the method returns
            // false for them.
            return false;
        }
    }
}
