/*
 * Shows expense categories as rows in a cursor-backed RecyclerView and runs the edit and delete
 * flows started from each row's popup menu. For each row, the uid from the list cursor is looked
 * up again through the shared category adapter, and the row is hidden when that lookup returns
 * null. The popup's choice goes through the holder to editCategory or deleteCategory. These
 * re-check the record and open a dialog whose listeners write to the database and then reload the
 * owning activity. The activity field must be set before any row is bound or any dialog is shown.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.app.Activity;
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
import app.model.ExpenseCategory;
import app.util.FormHelper;
import com.zallevex.fish_manager.db.adapter.ExpenseCategoryAdapter;

import java.util.Objects;

public class ExpenseCategoriesRecyclerAdapter extends CursorRecyclerAdapter<ExpenseCategoriesRecyclerAdapter.ItemViewHolder> {

    ExpenseCategoryAdapter categoryAdapter = ExpenseCategoryAdapter.getInstance();

    /**
     * The list activity sets this field after construction; the dialogs, toasts and popup all read
     * it.
     */
    public ExpenseCategoryListActivity activity;

    public ExpenseCategoriesRecyclerAdapter(Cursor cursor) {
        super(cursor);
    }

    @Override
    public void bindCursor(ItemViewHolder holder, Cursor cursor) {
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        // This is a separate single-row lookup by uid. When it returns null the row is collapsed
        // with GONE instead of showing stale data.
        Cursor cCursor = categoryAdapter.getExpenseCategory(uid);
        if (cCursor != null) {
            ExpenseCategory category = categoryAdapter.buildModelInstance(cCursor);
            // The numeric id is kept on the holder so the menu actions can turn it back into a uid
            // later.
            holder.categoryId = categoryAdapter.getID(uid);
            holder.itemView.setVisibility(View.VISIBLE);
            holder.name.setText(category.getName());
            holder.itemView.setOnClickListener(new EmptyClickListener(this));

        } else {
            holder.itemView.setVisibility(View.GONE);
        }
        FormHelper.closeCursor(cCursor);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cardview_expense_category, viewGroup, false);
        return new ItemViewHolder(view);
    }

    /**
     * The positive button deletes and the negative button cancels; the show listener colors them
     * once the dialog is on screen.
     */
    private void showDeleteDialog(String uid) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(activity.getString(R.string.title_new_delete_expense_category));
        dialog.setMessage(activity.getString(R.string.message_delete_expense_category));
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.confirm_delete_income, new DeleteConfirmClickListener(this, uid));
        dialog.setNegativeButton(R.string.cancel_delete_income, new DeleteCancelClickListener(this));
        final AlertDialog alert = dialog.create();
        alert.setOnShowListener(new DeleteDialogShowListener(this));
        alert.show();

    }

    /**
     * Turns the row id into a uid and opens the delete dialog only when the category lookup
     * returns a cursor; otherwise it shows a toast. The lookup cursor is closed here in both
     * cases.
     */
    public  void deleteCategory(long id) {
        String uid = categoryAdapter.getUID(id);
        Cursor cCursor = categoryAdapter.getExpenseCategory(uid);
        if (cCursor != null) {
            showDeleteDialog(uid);
        } else {
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        }
        FormHelper.closeCursor(cCursor);
    }

    private void showEditDialog(String uid) {
        // This cursor stays open while the dialog is up. Its name fills the text field, the save
        // listener receives it, and the dismiss listener closes it.
        Cursor cursor = categoryAdapter.getExpenseCategory(uid);

        final Activity activity = this.activity;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LinearLayout lila1 = new LinearLayout(activity);
        lila1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(30, 30, 30, 30);
        final EditText text = new EditText(activity);
        text.setLayoutParams(params);
        text.setHint("Enter name ...");
        text.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        lila1.addView(text);

        builder.setView(lila1);
        builder.setTitle(activity.getString(R.string.category_name));

        builder.setCancelable(true);
        builder.setPositiveButton(R.string.save, new UpdateCategoryClickListener(this, text, cursor, uid, activity));
        builder.setNegativeButton(R.string.cancel_add, new EditCancelClickListener(this));
        final AlertDialog alert = builder.create();
        alert.setOnShowListener(new EditDialogShowListener(this));
        // Saving, cancelling and backing out all end in a dismiss, so the cursor is released
        // whichever way the dialog closes.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                FormHelper.closeCursor(cursor);
            }
        });
        alert.show();
    }

    /**
     * This runs the same existence check as deleteCategory; the edit dialog then queries the row
     * again for its own cursor.
     */
    public void editCategory(long id) {
        String uid = categoryAdapter.getUID(id);
        Cursor cursor = categoryAdapter.getExpenseCategory(uid);
        if (cursor != null) {
            showEditDialog(uid);
        } else {
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        }
        FormHelper.closeCursor(cursor);
    }

    /**
     * Holder for one row: the bound name and options views, plus the category id stored by
     * bindCursor, which the popup menu actions read.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {
        @BindView(R.id.primary_text)
        TextView name;

        @BindView(R.id.options_menu)
        ImageView optionsMenu;

        long categoryId;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // requireNonNull fails right away if binding left the options icon null. The listener
            // receives this holder so the popup reports its choice back here.
            Objects.requireNonNull(optionsMenu).setOnClickListener(new OptionsMenuClickListener(this, ExpenseCategoriesRecyclerAdapter.this));
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Returning true marks the item as handled; unknown ids return false so the menu can
            // process them further.
            int which = item.getItemId();
            switch (which) {
                case R.id.context_menu_edit_income:
                    editCategory(categoryId);
                    return true;

                case R.id.context_menu_delete:
                    deleteCategory(categoryId);
                    return true;

                default:
                    return false;
            }
        }
    }

}
