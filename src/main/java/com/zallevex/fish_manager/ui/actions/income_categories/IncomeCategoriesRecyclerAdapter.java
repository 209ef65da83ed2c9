/*
 * Feeds income-category rows from a cursor into a RecyclerView and drives the edit and delete
 * dialogs for each row. Each row's uid is read from the list cursor and looked up again through
 * the shared category adapter, and a row whose lookup returns null is hidden. Popup menu picks
 * reach the view holder, which calls editCategory or deleteCategory with the row's numeric id.
 * Those methods re-check that the category still exists before opening a dialog. The activity
 * field has to be set before any row is bound or dialog is built, because strings, dialogs and
 * recreate all use it.
 */
package com.zallevex.fish_manager.ui.actions.income_categories;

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

import app.adapter.CursorRecyclerAdapter;
import app.model.IncomeCategory;
import app.util.FormHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.IncomeCategoryAdapter;

import java.util.Objects;

public class IncomeCategoriesRecyclerAdapter extends CursorRecyclerAdapter<IncomeCategoriesRecyclerAdapter.ItemViewHolder> {

    /**
     * Public and assigned by the owning activity right after construction; it has no value until
     * then.
     */
    public IncomeCategoryListActivity activity;
    /**
     * This shared singleton serves the row lookups, and the dialog listeners use it for updates
     * and deletes.
     */
    IncomeCategoryAdapter categoryAdapter = IncomeCategoryAdapter.getInstance();

    public IncomeCategoriesRecyclerAdapter(Cursor cursor) {
        super(cursor);
    }

    @Override
    public void bindCursor(ItemViewHolder holder, Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the list cursor has no uid
        // column.
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        Cursor category = categoryAdapter.getIncomeCategory(uid);
        // A null lookup means the category no longer resolves; the row stays in the adapter but is
        // set to GONE so it takes no space.
        if (category != null) {
            IncomeCategory c = categoryAdapter.buildModelInstance(category);
            holder.itemView.setVisibility(View.VISIBLE);
            // The numeric id is kept on the holder so later menu clicks act on this row without
            // reading the list cursor again.
            holder.categoryId = this.categoryAdapter.getID(uid);
            holder.name.setText(c.getName());
            // The row body gets a listener that does nothing, so tapping it has no effect.
            holder.itemView.setOnClickListener(new NoOpClickListener(this));
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
        // The lookup cursor is passed to closeCursor on both branches, null included.
        FormHelper.closeCursor(category);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.cardview_expense_category, viewGroup, false);
        return new ItemViewHolder(view);
    }

    /**
     * Maps the row id to a uid and checks that the category still resolves before asking for
     * confirmation. If it is missing, only the no-longer-exists toast is shown.
     */
    public void deleteCategory(long id) {
        String uid = this.categoryAdapter.getUID(id);
        Cursor cursor = this.categoryAdapter.getIncomeCategory(uid);
        if (cursor != null) {
            confirmDelete(uid);
        } else {
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        }
        // This existence-check cursor is closed here; the confirmation dialog only needs the uid.
        FormHelper.closeCursor(cursor);
    }

    /**
     * Builds a cancellable dialog whose positive button deletes the category and its incomes and
     * whose negative button only cancels. The styler is attached before show so it runs once the
     * buttons exist.
     */
    private void confirmDelete(String uid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.title_new_delete_income_category));
        String msg = activity.getString(R.string.message_delete_income_category);
        builder.setMessage(msg);
        builder.setCancelable(true);
        DeleteCategoryListener deleteListener = new DeleteCategoryListener(this, uid);
        CancelDeleteListener cancelListener = new CancelDeleteListener(this);
        builder.setPositiveButton(R.string.confirm_delete_income, deleteListener);
        builder.setNegativeButton(R.string.cancel_delete_income, cancelListener);
        AlertDialog alert = builder.create();
        DeleteDialogStyler styler = new DeleteDialogStyler(this);
        alert.setOnShowListener(styler);
        alert.show();
    }

    /**
     * Edit dialog prefilled with the current name. The category cursor is handed to the update
     * listener, and it is closed when the dialog is dismissed.
     */
    private void showEditDialog(String uid) {
        Cursor category = categoryAdapter.getIncomeCategory(uid);
        final Activity act = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        LinearLayout dialogLayout = new LinearLayout(act);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        p.setMargins(30, 30, 30, 30);
        EditText editText = new EditText(act);
        editText.setLayoutParams(p);
        editText.setHint("Enter name ...");
        // Prefills the field with the current name read from a fresh cursor for this uid.
        String name = category.getString(category.getColumnIndexOrThrow("name"));
        editText.setText(name);
        dialogLayout.addView(editText);
        builder.setView(dialogLayout);
        builder.setTitle(act.getString(R.string.category_name));
        builder.setCancelable(true);
        // The update listener also receives the cursor so it can close it after either a save or a
        // rejected blank name.
        UpdateCategoryListener updateListener = new UpdateCategoryListener(this, editText, category, uid, act);
        CancelDialogListener cancelListener = new CancelDialogListener(this);
        builder.setPositiveButton(R.string.save, updateListener);
        builder.setNegativeButton(R.string.cancel_add, cancelListener);
        AlertDialog alert = builder.create();
        AddDialogStyler categoryDialogStyler = new AddDialogStyler(this);
        alert.setOnShowListener(categoryDialogStyler);
        // Every way the dialog can close (save, cancel, back or outside touch) passes through
        // here, so the cursor is always handed to closeCursor.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                FormHelper.closeCursor(category);
            }
        });
        alert.show();
    }

    /**
     * Follows the same pattern as deleteCategory: it maps the id to a uid, checks that the
     * category exists, and otherwise shows the no-longer-exists toast.
     */
    public void editCategory(long id) {
        String uid = this.categoryAdapter.getUID(id);
        Cursor cursor = this.categoryAdapter.getIncomeCategory(uid);
        if (cursor == null) {
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        } else {
            showEditDialog(uid);
        }
        // The check cursor is closed after showEditDialog returns; the dialog fetched its own
        // cursor for the same uid.
        FormHelper.closeCursor(cursor);
    }

    /**
     * The row holder doubles as the popup menu's item listener, so menu picks reach the enclosing
     * adapter together with this row's categoryId.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {
        @BindView(R.id.primary_text)
        TextView name;
        @BindView(R.id.options_menu)
        ImageView optionsMenu;
        /**
         * Set in bindCursor from the uid lookup; it stays 0 for a row whose category was not
         * found.
         */
        long categoryId;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // ButterKnife.bind must run first so that optionsMenu is assigned; requireNonNull
            // throws if the binding left it null.
            Objects.requireNonNull(optionsMenu).setOnClickListener(new ItemMenuClickListener(this, IncomeCategoriesRecyclerAdapter.this));
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Edit and delete return true to mark the pick as handled, and any other item returns
            // false.
            switch (menuItem.getItemId()) {
                case R.id.context_menu_edit_income:
                    IncomeCategoriesRecyclerAdapter.this.editCategory(categoryId);
                    return true;
                case R.id.context_menu_delete:
                    IncomeCategoriesRecyclerAdapter.this.deleteCategory(categoryId);
                    return true;
                default:
                    return false;
            }
        }
    }
}
