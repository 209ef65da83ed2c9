/*
 * Styles the expense delete dialog's buttons when it appears. The negative button gets the accent
 * background with white text and a side margin; the positive button gets a red background with
 * white text.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.content.Context;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class ExpenseDialogShowListener implements android.content.DialogInterface.OnShowListener {
	final ExpenseRecyclerAdapter adapter;

	final Context context;
	ExpenseDialogShowListener(ExpenseRecyclerAdapter adapter,

							  Context context) {
		this.adapter = adapter;

		this.context = context;
	}

	@Override
	public void onShow(android.content.DialogInterface dialogInterface) {
		android.app.AlertDialog dialog = (android.app.AlertDialog) dialogInterface;
		// The negative button is taken into positiveButton, and the positive button into
		// deleteButton.
		android.widget.Button positiveButton = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
		android.widget.Button deleteButton = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
		positiveButton.setBackgroundColor(context.getResources().getColor(R.color.theme_accent));
		deleteButton.setBackgroundColor(context.getResources().getColor(R.color.account_red));
		positiveButton.setTextColor(context.getResources().getColor(R.color.bpWhite));
		deleteButton.setTextColor(context.getResources().getColor(R.color.bpWhite));

		android.widget.LinearLayout.LayoutParams layout = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only the negative button gets 20-pixel left and right margins, with both dimensions
		// wrapping content.
		layout.setMargins(20, 0, 20, 0);
		positiveButton.setLayoutParams(layout);
	}
}
