/*
 * Recycler adapter that lists fish reductions from a cursor. Each bound row's uid is reloaded
 * through the FishReductionAdapter singleton into a model for the card text, and rows whose record
 * no longer loads are hidden. The holder's popup menu sends edit and delete to methods that map
 * the record id back to a uid, check the record still exists, then open the edit screen or a
 * delete confirmation. The activity field must be set before rows are bound or dialogs and toasts
 * shown.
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

import app.model.FishReduction;
import app.adapter.CursorRecyclerAdapter;
import app.util.FormHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.FishReductionAdapter;

import java.util.Objects;

public class FishReductionRecyclerAdapter extends CursorRecyclerAdapter<FishReductionRecyclerAdapter.ItemViewHolder> {

    /**
     * Used as the dialog context and to look up strings and colours.
     */
    public Activity activity;
    /**
     * Holds the uid of the row bound last; every bindCursor call overwrites it.
     */
    public String selectedUid;
    FishReductionAdapter fishReductionAdapter = FishReductionAdapter.getInstance();

    public FishReductionRecyclerAdapter(Cursor cursor) {
        super(cursor);
    }

    /**
     * Builds a cancellable confirmation. The positive listener gets this adapter and the uid, the
     * negative one only the adapter. Button styling is applied in an on-show listener.
     */
    void confirmDelete(final String uid) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setTitle(activity.getString(R.string.title_new_delete_fish_reduction));
        alertBuilder.setMessage(activity.getString(R.string.message_delete_fish_reduction));
        alertBuilder.setCancelable(true);

        alertBuilder.setPositiveButton(
                R.string.confirm_delete,
                new ConfirmFishReductionDeleteListener(this, uid));

        alertBuilder.setNegativeButton(
                R.string.cancel,
                new CancelFishReductionDeleteListener(this));
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.setOnShowListener(new FishDialogButtonStyleListener(this));
        alertDialog.show();


    }

    /**
     * Same flow as editFishReduction, but starting from a uid rather than a record id.
     */
    private void openFishReduction(String uid) {
        Cursor cursor = fishReductionAdapter.getFishReduction(uid);

        if (cursor == null)
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        else {
            // Starting an activity from the application context rather than an activity needs
            // FLAG_ACTIVITY_NEW_TASK, which is added below.
            Context context = WalletApplication.getContext();
            Intent intent = new Intent(context, CreateFishReductionActivity.class);
            intent.putExtra("fishReductionUid", uid);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        FormHelper.closeCursor(cursor);
    }

    /**
     * Maps the row id to a uid and checks the record still loads. It then opens
     * CreateFishReductionActivity with the uid as the "fishReductionUid" extra, or shows the
     * no-longer-exists toast instead.
     */
    public void editFishReduction(long recordId) {
        String uid = fishReductionAdapter.getUID(recordId);
        Cursor cursor = fishReductionAdapter.getFishReduction(uid);

        if (cursor == null)
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        else {
            Context context = WalletApplication.getContext();
            Intent intent = new Intent(context, CreateFishReductionActivity.class);
            intent.putExtra("fishReductionUid", uid);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        FormHelper.closeCursor(cursor);
    }

    @Override
    public void bindCursor(ItemViewHolder holder, Cursor cursor) {
        // The list cursor supplies only the uid; each shown field is reread by uid, so every bound
        // row costs extra lookups.
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        selectedUid = uid;
        Cursor result = fishReductionAdapter.getFishReduction(uid);

        if (result != null) {
            FishReduction model = fishReductionAdapter.buildModelInstance(result);
            // The menu's edit and delete actions later map this record id back to a uid.
            holder.recordId = fishReductionAdapter.getID(uid);
            holder.remark.setText(FormHelper.parseDisposalReason(model.getType()).toString());
            holder.name.setText(model.getFishType().getName() + " (" + model.getPond().getName() + ")");
            holder.secondary.setText(FormHelper.toReadableDate(model.getDate()));
            // For example, a quantity of 12 shows as "- 12".
            holder.quantity.setText("- " + model.getQuantity());
            holder.quantity.setTextColor(activity.getResources().getColor(R.color.theme_accent));
            // Visibility is reset because a recycled holder may have been hidden for an earlier
            // missing record.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new FishReductionItemDeleteClickListener(this, uid));
        } else
            holder.itemView.setVisibility(View.GONE);

        FormHelper.closeCursor(result);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.cardview_fish_reduction, parent, false);

        return new ItemViewHolder(view);
    }

    /**
     * The record is looked up by the uid mapped from the row id, and the dialog is shown only if
     * it still exists. Removing the record is left to the dialog's positive listener.
     */
    public void deleteFishReduction(long recordId) {
        String uid = fishReductionAdapter.getUID(recordId);
        Cursor cursor = fishReductionAdapter.getFishReduction(uid);
        if (cursor != null)
            confirmDelete(uid);
        else
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));

        FormHelper.closeCursor(cursor);
    }

    /**
     * Card holder that also handles its popup menu; the options icon's listener receives both this
     * holder and the outer adapter.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {

        long recordId;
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

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // requireNonNull throws during construction if binding left the options icon null.
            Objects.requireNonNull(optionsMenu).setOnClickListener(new FishReductionItemMenuClickListener(this, FishReductionRecyclerAdapter.this));
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // True marks the two handled items; any other id returns false and stays unhandled.
            switch (item.getItemId()) {
                case R.id.context_menu_delete:
                    deleteFishReduction(recordId);
                    return true;
                case R.id.context_menu_edit_income:
                    editFishReduction(recordId);
                    return true;
                default:
                    return false;
            }
        }
    }
}
