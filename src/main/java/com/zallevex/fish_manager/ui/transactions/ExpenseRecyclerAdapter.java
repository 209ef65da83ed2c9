/*
 * Shows expense records in a RecyclerView whose cursor supplies only uids. For each row,
 * bindCursor reloads the full expense through ExpenseAdapter, builds a model and fills the card,
 * and it hides rows whose expense no longer exists. Each card's options icon opens a popup handled
 * by the view holder, which routes to editExpense or confirmDelete. The public activity field must
 * be set before the generic edit branch, confirmDelete or openExpense run, because they use it to
 * start activities and build the delete dialog.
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import app.adapter.CursorRecyclerAdapter;
import app.enums.ExpenseType;
import app.model.ExpenseModel;
import app.util.FormHelper;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.ui.inventory.feeds.CreateFeedActivity;
import com.zallevex.fish_manager.ui.inventory.fish.CreateFishActivity;

import java.util.Objects;

public class ExpenseRecyclerAdapter extends CursorRecyclerAdapter<ExpenseRecyclerAdapter.ItemViewHolder> {

	/**
	 * One shared ExpenseAdapter instance handles the id-to-uid lookups, the expense queries and
	 * model building.
	 */
	ExpenseAdapter expenseAdapter = ExpenseAdapter.getInstance();
	/**
	 * Stays null until the owner assigns it; every path that uses it expects it to be set.
	 */
	public Activity activity;

	public ExpenseRecyclerAdapter(Cursor cursor) {
		super(cursor);
	}

	/**
	 * Takes the row id, converts it to a uid and re-queries the expense. A FEEDS expense with a
	 * non-blank feed_id opens the feed form, and a FISH expense with a non-blank fish_addition_id
	 * opens the fish form. Any other case opens the generic expense form, so a FEEDS expense whose
	 * feed_id is blank still lands on the expense form.
	 */
	public void editExpense(long mId) {
		final String uid = expenseAdapter.getUID(mId);
		Cursor expense = expenseAdapter.getExpense(uid);
		if (expense != null) {
			final String feedUid = expense.getString(expense.getColumnIndexOrThrow("feed_id"));
			final String fishAdditionUid = expense.getString(expense.getColumnIndexOrThrow("fish_addition_id"));
			final String type = expense.getString(expense.getColumnIndexOrThrow("type"));
			if (ExpenseType.FEEDS.name().equals(type) && !FormHelper.isBlank(feedUid)) {
				// This is the application context, not an activity, so the intent needs
				// FLAG_ACTIVITY_NEW_TASK before it can be started.
				Context context = WalletApplication.getContext();
				Intent intent = new Intent(context, CreateFeedActivity.class);
				intent.putExtra("feedUid", feedUid);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (ExpenseType.FISH.name().equals(type) && !FormHelper.isBlank(fishAdditionUid)) {
				Context context = WalletApplication.getContext();
				Intent intent = new Intent(context, CreateFishActivity.class);
				intent.putExtra("fishAdditionUid", fishAdditionUid);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, CreateExpenseActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("expenseUid", uid);
				activity.startActivity(intent);
			}
			// The cursor can be closed here because the needed values were already copied out as
			// strings.
			FormHelper.closeCursor(expense);
		} else {
			// A null cursor means the record is gone, for example because it was deleted after the
			// list was bound.
			FormHelper.showToast(WalletApplication.getContext().getString(R.string.nolonger_exists));
		}
	}

	/**
	 * Unlike editExpense, this method leaves the cursor open and hands it to the dialog. The
	 * position argument is accepted but not read.
	 */
	public void confirmDelete(long mId, final int position) {
		final String uid = expenseAdapter.getUID(mId);
		Cursor expense = expenseAdapter.getExpense(uid);
		if (expense != null) {
			showDeleteDialog(uid, expense);
		} else {
			FormHelper.showToast(activity.getString(R.string.nolonger_exists));
		}
	}

	/**
	 * The cursor is passed open to the confirm listener; cancelling the dialog closes it.
	 */
	private void showDeleteDialog(String uid, final Cursor expense) {
		// Builds the dialog on the activity, so this requires activity to be set.
		Context context = activity;
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(context.getString(R.string.title_new_delete_expense));
		alertDialog.setMessage(context.getString(R.string.message_delete_expense));
		// Cancelable means the back key can dismiss the dialog, which fires the cancel listener
		// below.
		alertDialog.setCancelable(true);
		alertDialog.setPositiveButton(R.string.confirm_delete, new ExpenseDeleteConfirmListener(this, expense, uid));
		alertDialog.setNegativeButton(R.string.cancel_add, new ExpenseDialogCancelListener(this));
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				FormHelper.closeCursor(expense);
			}
		});
		AlertDialog dialog = alertDialog.create();
		// The show listener is attached before show() so it runs once the dialog's buttons exist.
		dialog.setOnShowListener(new ExpenseDialogShowListener(this, context));
		dialog.show();
	}


	/**
	 * Queries the expense only to check that it still exists, then closes the cursor and opens the
	 * generic form with the uid.
	 */
	void openExpense(String uid) {
		Cursor expense = expenseAdapter.getExpense(uid);

		if (expense != null) {

			Intent intent = new Intent(activity, CreateExpenseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("expenseUid", uid);
			activity.startActivity(intent);
			FormHelper.closeCursor(expense);
		} else {
			FormHelper.showToast(WalletApplication.getContext().getString(R.string.nolonger_exists));
		}
	}

	/**
	 * The list cursor supplies only the uid; each bind runs its own expense query, and that cursor
	 * is closed at the end of the method.
	 */
	@Override
	public void bindCursor(ItemViewHolder holder, Cursor cursor) {

		String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
		Context context = WalletApplication.getContext();
		Cursor expense = expenseAdapter.getExpense(uid);

		String primaryText;
		String type;
		double amount;
		String date;
		if (expense != null) {
			// The expense's own type, amount and date are defaults; the FISH and FEEDS branches
			// below override the amount and date.
			ExpenseModel model = expenseAdapter.buildModelInstance(expense);
			type = model.getType();
			amount = model.getAmount();
			date = model.getDate();

			// Linked FISH and FEEDS expenses take amount and date from the fish addition or feed
			// purchase, not from the expense. For the pond label, the site name wins over the
			// pond name, but only when a pond is set. Example: feed "Pellets", quantity 50,
			// pond "P1" and no site gives "Pellets (P1) (50)".
			switch (type) {
				case "FISH":
					// Example: fish type "Tilapia", quantity 200 and strain "GIFT" give "Tilapia,
					// 200 (GIFT)", with two spaces after the comma.
					primaryText = model.getFishAddition().getFishType().getName() + ",  " + model.getFishAddition().getQuantity() +" (" + model.getFishAddition().getFishTypeStrain() + ")";
					amount = model.getFishAddition().getTotalCost();
					date = model.getFishAddition().getDate();
					break;
				case "FEEDS":
					primaryText = model.getFeed().getFeedName().getName() + " (" + model.getFeed().getQuantity() + ")";
					if (model.getFeed().getPond() != null) {
						if (model.getSite() != null) {
							primaryText = model.getFeed().getFeedName().getName() + " (" + model.getSite().getName() + ") (" + model.getFeed().getQuantity() + ")";
						} else {
							primaryText = model.getFeed().getFeedName().getName() + " (" + model.getFeed().getPond().getName() + ") (" + model.getFeed().getQuantity() + ")";
						}
					}

					amount = model.getFeed().getPrice();
					date = model.getFeed().getDate();
					break;
				case "CATEGORY":
					// Example: category "Lime", quantity 3 and no pond give "Lime [3] ". Adding
					// pond "P1" with no site gives "Lime [3]  (P1)", with two spaces, because the
					// suffix starts with its own space.
					primaryText = model.getExpenseCategory().getName() + " [" + model.getQuantity() + "] " + (model.getPond() == null ? "" : (model.getSite() != null ? " (" + model.getSite().getName() + ")" : " (" + model.getPond().getName() + ")"));
					break;
				case "OTHER":
					primaryText = model.getName() + (model.getPond() != null ? (model.getSite() != null ? " (" + model.getSite().getName() + ")" : " (" + model.getPond().getName() + ")") : "");
					break;
				default:
					// An unrecognized type leaves the row's main text empty.
					primaryText = null;
					break;
			}

			// The view fields are marked @Nullable, so requireNonNull throws here if the inflated
			// layout lacks any of them.
			Objects.requireNonNull(holder.source).setText(primaryText);
			Objects.requireNonNull(holder.amount).setText(FormHelper.formatCurrency(amount));
			Objects.requireNonNull(holder.date).setText(FormHelper.toReadableDate(date));
			Objects.requireNonNull(holder.colorStripView).setBackgroundColor(context.getResources().getColor(R.color.theme_accent));
			Objects.requireNonNull(holder.amount).setTextColor(context.getResources().getColor(R.color.theme_accent));
			// The menu handlers later read this id and position; without them, edit and delete
			// would act on a default id of 0.
			holder.expenseId = expenseAdapter.getID(uid);
			holder.position = holder.getAdapterPosition();
			holder.itemView.setOnClickListener(new ExpenseRecyclerClickListener(this, uid));
			holder.itemView.setVisibility(View.VISIBLE);

			FormHelper.closeCursor(expense);
		} else {
			// A missing expense hides the row, so the holder keeps whatever text it last showed
			// but stays invisible.
			holder.itemView.setVisibility(View.GONE);
		}
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		// The income card layout is reused here, so its view ids must match the bindings on
		// ItemViewHolder.
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_income, parent, false);
		return new ItemViewHolder(view);
	}

	/**
	 * Acts as the listener for the popup menu opened from the options icon and forwards the chosen
	 * item to the adapter's edit or delete method.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {
		long expenseId;
		int position;
		final ExpenseRecyclerAdapter adapter = ExpenseRecyclerAdapter.this;

		@Nullable
		@BindView(R.id.primary_text)
		TextView source;

		@Nullable
		@BindView(R.id.secondary_text)
		TextView date;

		@Nullable
		@BindView(R.id.amount)
		TextView amount;

		@Nullable
		@BindView(R.id.options_menu)
		ImageView optionsMenu;

		@BindView(R.id.account_color_strip)
		View colorStripView;

		public ItemViewHolder(View view) {
			super(view);
			// Binding fills the view fields, so it must come before the optionsMenu access below.
			ButterKnife.bind(this, view);

			// Requires the options icon at creation time: a layout without it throws here rather
			// than in bindCursor.
			Objects.requireNonNull(optionsMenu).setOnClickListener(new ExpenseItemMenuClickListener(this, ExpenseRecyclerAdapter.this));
		}


		/**
		 * Returns true when it handles the item; for any other item it returns false, so the click
		 * is left for other handlers.
		 */
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			switch (item.getItemId()) {
				case R.id.context_menu_edit_income:
					editExpense(expenseId);
					return true;

				case R.id.context_menu_delete:
					confirmDelete(expenseId, position);
					return true;
			}

			return false;
		}
	}
}
