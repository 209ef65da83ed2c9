/*
 * Recycler adapter over a cursor of fish types; it shows each name on a card and offers edit and
 * delete from a per-row options menu. Each row takes the uid from the list cursor and fetches the
 * record again, hiding the row if the fetch fails. Menu choices go through the row's view holder
 * to editById or deleteById. Those turn the row id back into a uid, check that the record can
 * still be fetched, and then open an edit or delete dialog. The owner must set the activity field
 * before any dialog or toast is shown.
 */
package com.zallevex.fish_manager.ui.actions.fish_names;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

import app.adapter.CursorRecyclerAdapter;
import app.model.FishType;
import app.util.FormHelper;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.FishAdditionAdapter;
import com.zallevex.fish_manager.db.adapter.FishReductionAdapter;
import com.zallevex.fish_manager.db.adapter.FishTypeAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;

import java.util.Objects;

public class FishNamesRecyclerAdapter extends CursorRecyclerAdapter<FishNamesRecyclerAdapter.ItemViewHolder> {
    /**
     * Assigned by FishNamesListActivity after construction; used as the dialog context, for
     * strings and to refresh the list.
     */
    public FishNamesListActivity activity;
    FishTypeAdapter fishTypeAdapter = FishTypeAdapter.getInstance();

    public FishNamesRecyclerAdapter(Cursor cursor) {
        super(cursor);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {
        /**
         * Database row id of the bound fish type. bindCursor sets it only when the record is
         * found, and the menu handlers read it.
         */
        long id;
        @BindView(R.id.primary_text)
        TextView name;
        @BindView(R.id.options_menu)
        ImageView optionsMenu;

        public ItemViewHolder(View view) {
            super(view);

            // Views are bound first, so optionsMenu is set before its click listener is attached.
            ButterKnife.bind(this, view);

            Objects.requireNonNull(this.optionsMenu).setOnClickListener(new OptionsMenuClickListener(this, FishNamesRecyclerAdapter.this));
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Both handled items act on the row id stored at bind time; any other item returns
            // false, so the menu treats it as not handled.
            switch (menuItem.getItemId()) {
                case R.id.context_menu_edit_income:
                    editById(id);
                    return true;
                case R.id.context_menu_delete:
                    deleteById(id);
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Asks for confirmation before deleting. The uid goes to the positive button's listener, and
     * the dialog is styled when shown.
     */
    private void showDeleteDialog(String uid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.title_delete_fish_name));
        builder.setMessage(activity.getString(R.string.message_delete_fish_name));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.confirm_delete_income,
                new ConfirmDeleteListener(this, uid));
        builder.setNegativeButton(R.string.cancel_delete_income,
                new DismissDialogListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new FishNameDialogStyler(this));
        alertDialog.show();
    }

    /**
     * Removes a fish type together with every row that refers to it. Expenses and incomes are
     * deleted first, because the addition and reduction uids that select them are read from rows
     * that the later steps delete. The type record is deleted last.
     */
    void deleteFishTypeRecords(String fishTypeUid) {
        FishAdditionAdapter fishAdditionAdapter = FishAdditionAdapter.getInstance();
        FishReductionAdapter fishReductionAdapter = FishReductionAdapter.getInstance();
        ExpenseAdapter expenseAdapter = ExpenseAdapter.getInstance();
        IncomeAdapter incomeAdapter = IncomeAdapter.getInstance();

        // Delete all expenses related to this fish type
        Cursor fishAdditions = fishAdditionAdapter.getAllByFishType(fishTypeUid);
        // moveToNext visits every returned addition, and an empty result skips the loop.
        while (fishAdditions.moveToNext()) {
            String fishAdditionUid = fishAdditions.getString(fishAdditions.getColumnIndexOrThrow("uid"));
            expenseAdapter.deleteAllForFishAddition(fishAdditionUid);
        }
        FormHelper.closeCursor(fishAdditions);

        // Delete all incomes related to this fish type
        Cursor fishReductions = fishReductionAdapter.getAllByFishType(fishTypeUid);
        while (fishReductions.moveToNext()) {
            String fishReductionUid = fishReductions.getString(fishReductions.getColumnIndexOrThrow("uid"));
            // Each reduction uid is passed to the income store to remove the incomes stored for
            // it.
            incomeAdapter.deleteAllForFishAddition(fishReductionUid);
        }
        FormHelper.closeCursor(fishReductions);

        // Delete all fish additions and fish reductions related to this fish type
        fishAdditionAdapter.deleteAllForFishType(fishTypeUid);
        fishReductionAdapter.deleteAllForFishType(fishTypeUid);

        // Finally delete the fish type record from db
        fishTypeAdapter.deleteRecord(fishTypeUid);
    }

    /**
     * Prefills the name from a newly fetched cursor, which must already be on the record's row.
     * The cursor goes to the save listener, and is closed once the dialog is dismissed.
     */
    private void showEditDialog(String uid) {
        Cursor cursor = fishTypeAdapter.getFishType(uid);
        Activity activity = this.activity;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(30, 30, 30, 30);

        EditText addNameText = new EditText(activity);
        addNameText.setLayoutParams(layoutParams);
        addNameText.setHint("Enter name ...");
        // getColumnIndexOrThrow throws if the cursor has no name column, instead of leaving the
        // field empty.
        addNameText.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));

        linearLayout.addView(addNameText);

        builder.setView(linearLayout);

        builder.setTitle(activity.getString(R.string.title_fish_name_name));
        builder.setCancelable(true);
        // The save listener receives the EditText, so it reads whatever the user typed, along with
        // the uid of the record to update.
        builder.setPositiveButton(R.string.save,
                new EditFishNameClickListener(this, addNameText, cursor, uid, activity));
        builder.setNegativeButton(R.string.cancel_add,
                new CancelEditClickListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new EditFishNameDialogShowListener(this));
        // Runs however the dialog closes, including cancel and the back key, so the cursor is
        // closed even when neither button is pressed.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                FormHelper.closeCursor(cursor);
            }
        });
        alertDialog.show();
    }

    public void editById(long id) {
        // The row id is turned into a uid, and a fetch confirms the record still exists before the
        // dialog opens. This check cursor is closed here, while showEditDialog fetches its own.
        String uid = fishTypeAdapter.getUID(id);
        Cursor cursor = fishTypeAdapter.getFishType(uid);

        if (cursor == null) {
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        } else {
            showEditDialog(uid);
        }
        FormHelper.closeCursor(cursor);
    }

    @Override
    public void bindCursor(final ItemViewHolder viewHolder, Cursor cursor) {
        // Only the uid is taken from the list cursor; the displayed name comes from a fresh fetch
        // of that record.
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        Cursor tempCursor = fishTypeAdapter.getFishType(uid);
        // A null fetch hides the row rather than showing outdated data.
        if(tempCursor != null) {
            FishType fishType = fishTypeAdapter.buildModelInstance(tempCursor);
            // The id is looked up from the uid so that the menu handlers can turn it back into the
            // same uid.
            viewHolder.id = fishTypeAdapter.getID(uid);
            viewHolder.name.setText(fishType.getName());
            viewHolder.itemView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemView.setVisibility(View.GONE);
        }
        FormHelper.closeCursor(tempCursor);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot set to false because the RecyclerView attaches the card
        // itself.
        View view = inflater.inflate(R.layout.cardview_feed_name, parent, false);

        return new ItemViewHolder(view);
    }

    public void deleteById(long id) {
        // Like editById, the dialog opens only if the record can still be fetched; otherwise a
        // toast says it no longer exists. The check cursor is always closed afterwards.
        String uid = fishTypeAdapter.getUID(id);
        Cursor cursor = fishTypeAdapter.getFishType(uid);

        if (cursor != null) {
            showDeleteDialog(uid);
        } else {
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        }
        FormHelper.closeCursor(cursor);
    }
}
