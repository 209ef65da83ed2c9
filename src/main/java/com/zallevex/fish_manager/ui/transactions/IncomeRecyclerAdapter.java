/*
 * Fills the income list from a cursor of income uids. Each row's uid is used to load the full
 * record through the shared IncomeAdapter, which is built into an Income model and shown on a
 * card; a row whose record cannot be loaded is kept but hidden. Each holder stores the record's
 * row id so its menu can open an editor or a delete confirmation, and both look the record up
 * again by uid. The public activity field must be set by the owner before delete or a non-fish
 * edit is used, since those paths start screens and build dialogs from it.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;
import com.zallevex.fish_manager.ui.inventory.fish.CreateFishReductionActivity;

import app.model.Income;
import app.adapter.CursorRecyclerAdapter;
import app.util.FormHelper;

import java.util.Objects;

public class IncomeRecyclerAdapter extends CursorRecyclerAdapter<IncomeRecyclerAdapter.ItemViewHolder> {

    /**
     * Singleton fetched once in the constructor and used for every lookup.
     */
    IncomeAdapter incomeAdapter;
    public Activity activity;

    public IncomeRecyclerAdapter(Cursor cursor) {
        super(cursor);
        incomeAdapter = IncomeAdapter.getInstance();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_income, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void bindCursor(ItemViewHolder holder, Cursor cursor) {
        // The list cursor supplies only the uid; every shown value comes from a fresh query per
        // row, so changed records show their new values on the next bind.
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        Context context = WalletApplication.getContext();
        final Cursor incomeCursor = incomeAdapter.getIncome(uid);

        if (incomeCursor != null) {
            // Visibility is set in both branches because holders are recycled; a holder hidden for
            // a missing record must be shown again when it is reused.
            holder.itemView.setVisibility(View.VISIBLE);
            Income income = incomeAdapter.buildModelInstance(incomeCursor);

            String name;
            double amount = income.getAmount();
            String date = income.getDate();
            // The title depends on the income type; an unknown type gives an empty title.
            switch (income.getType()) {
                case "OTHER":
                    // A suffix is added only when a pond is set, and the site name wins over the
                    // pond name when both exist: name Pump with pond A and site North gives Pump
                    // (North); with no pond it is just Pump.
                    name = income.getName() + (!(income.getPond() == null) ? (!(income.getSite() == null) ? " (" + income.getSite()
                            .getName() + ")" : " (" + income.getPond().getName() + ")") : "");
                    break;
                case "CATEGORY":
                    // Same suffix rule after the category name and quantity, for example Feed [3]
                    // (North) with quantity 3 and site North.
                    name = income.getIncomeCategory().getName() + " [" + income.getQuantity() + "] " + (!(income.getPond() == null) ? (!(income.getSite() == null) ? " (" + income.getSite()
                            .getName() + ")" : " (" + income.getPond().getName() + ")") : "");
                    break;
                case "FISH":
                    name = "Fish sale [" + income.getFishReduction()
                            .getFishType()
                            .getName() + " (" + income.getFishReduction().getPond().getName() + ") (" + income.getFishReduction()
                            .getQuantity() + ")]";
                    // Fish sales show the price and date of the linked fish reduction in place of
                    // the income's own amount and date.
                    amount = income.getFishReduction().getPrice();
                    date = income.getFishReduction().getDate();
                    break;
                default:
                    name = "";
            }
            Objects.requireNonNull(holder.source).setText(name);
            Objects.requireNonNull(holder.amount)
                    .setText(FormHelper.formatCurrency(amount));
            Objects.requireNonNull(holder.date)
                    .setText(FormHelper.toReadableDate(date));

            // Strip and amount share the primary theme color on every income row.
            Objects.requireNonNull(holder.colorStripView)
                    .setBackgroundColor(context.getResources()
                            .getColor(R.color.theme_primary));
            Objects.requireNonNull(holder.amount)
                    .setTextColor(context.getResources()
                            .getColor(R.color.theme_primary));

            // The numeric row id is kept; editIncome and deleteIncome turn it back into a uid with
            // getUID.
            holder.rowId = incomeAdapter.getID(uid);
            holder.position = holder.getAdapterPosition();
            // Closed only in this branch, since a null cursor has nothing to release.
            FormHelper.closeCursor(incomeCursor);
        }
        else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Row holder that also answers the row's popup menu, acting on the rowId and position stored
     * at bind time.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {

        @BindView(R.id.secondary_text)
        TextView date;

        @BindView(R.id.primary_text)
        TextView source;

        @BindView(R.id.amount)
        TextView amount;

        @BindView(R.id.options_menu)
        ImageView optionsMenu;

        @BindView(R.id.account_color_strip)
        View colorStripView;

        long rowId;

        int position;

        /**
         * Binding must come before the menu listener is attached, since optionsMenu is null until
         * ButterKnife fills it; requireNonNull throws if the layout lacks that view.
         */
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            Objects.requireNonNull(optionsMenu)
                    .setOnClickListener(new OptionsMenuListener(this, IncomeRecyclerAdapter.this));
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // false tells the menu the item was not handled here.
            switch (item.getItemId()) {
                case R.id.context_menu_edit_income:
                    editIncome(rowId);
                    return true;

                case R.id.context_menu_delete:
                    deleteIncome(rowId, position);
                    return true;

                default:
                    return false;
            }
        }
    }

    /**
     * Looks the income up by uid again, so a record removed since binding gets a toast instead of
     * an editor. Fish sales open the fish reduction editor keyed by the fish_reduction_id column
     * and are started from the application context, which needs the new-task flag. Other types
     * open CreateIncomeActivity with the income uid.
     */
    public void editIncome(long id) {
        final String uid = incomeAdapter.getUID(id);
        // Use an existing cursor to show information about income to be edited
        final Cursor incomeCursor = incomeAdapter.getIncome(uid);
        Context context = WalletApplication.getContext();

        if (incomeCursor != null) {
            // Read income attributes from the cursor for the current income
            String type = incomeCursor.getString(incomeCursor.getColumnIndexOrThrow("type"));
            if (("FISH").equals(type)) {
                String fishReductionUid = incomeCursor.getString(incomeCursor.getColumnIndexOrThrow("fish_reduction_id"));
                Intent intent = new Intent(context, CreateFishReductionActivity.class);
                intent.putExtra("fishReductionUid", fishReductionUid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            else {
                Intent intent = new Intent(activity, CreateIncomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("incomeUid", uid);
                activity.startActivity(intent);
            }
            // The cursor is needed only for the type and link columns, so it is closed once the
            // screen has been launched.
            FormHelper.closeCursor(incomeCursor);
        } else {
            FormHelper.showToast(WalletApplication.getContext()
                    .getString(R.string.nolonger_exists));
        }
    }

    /**
     * Asks for confirmation to delete the {@link Income} record with the given row id.
     */
    public void deleteIncome(long id, int position) {
        final String uid = incomeAdapter.getUID(id);
        // Make sure the income still exists before asking
        Cursor incomeCursor = incomeAdapter.getIncome(uid);
        if (incomeCursor != null) {
            // Ownership of the still-open cursor passes to the dialog here; it is not closed on
            // this path.
            showDeleteConfirmation(uid, incomeCursor);
        }
        else {
            FormHelper.showToast(activity.getString(R.string.nolonger_exists));
        }
    }

    /**
     * Prompt the user to confirm that they want to delete this income.
     */
    private void showDeleteConfirmation(final String uid, final Cursor incomeCursor) {
        // An AlertDialog needs an activity context, so the activity field is used rather than the
        // application context.
        Context context = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.title_new_delete_income));
        builder.setMessage(context.getString(R.string.message_delete_income));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.confirm_delete, new DeleteRecordListener(this, incomeCursor, uid));
        builder.setNegativeButton(R.string.cancel_add, new DialogCancelListener(this));
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogButtonStyler(this, context));
        // The cursor is released whichever way the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                FormHelper.closeCursor(incomeCursor);
            }
        });
        // Display the alert dialog on interface
        dialog.show();
    }

}
