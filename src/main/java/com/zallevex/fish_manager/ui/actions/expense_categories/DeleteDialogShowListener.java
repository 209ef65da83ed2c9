/*
 * Styles the delete dialog's buttons once the dialog is shown, because an AlertDialog only hands
 * out its buttons after show. The cancel button gets the accent color and side margins, and the
 * confirm button gets red; both get white text.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zallevex.fish_manager.R;

class DeleteDialogShowListener implements DialogInterface.OnShowListener {
    final ExpenseCategoriesRecyclerAdapter adapter;

    DeleteDialogShowListener(ExpenseCategoriesRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        AppCompatActivity activity = this.adapter.activity;
        AlertDialog alertDialog = (AlertDialog) dialog;
        // btnPositive holds the negative (cancel) button and btnNeutral holds the positive
        // (confirm) button, so go by the constants and not by the variable names.
        Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnPositive.setBackgroundColor(activity.getResources().getColor(R.color.theme_accent));
        btnPositive.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        Button btnNeutral = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnNeutral.setBackgroundColor(activity.getResources().getColor(R.color.account_red));
        btnNeutral.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels: 20 on the left and right, none above or below. Only the
        // cancel button receives these params.
        layoutParams.setMargins(20, 0, 20, 0);
        btnPositive.setLayoutParams(layoutParams);
    }
}
