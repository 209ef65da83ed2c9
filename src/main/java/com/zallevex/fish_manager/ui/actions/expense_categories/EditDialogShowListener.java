/*
 * Styles the edit dialog's buttons after the dialog is shown, which is when AlertDialog.getButton
 * can return them. The cancel button gets the accent color and 20-pixel side margins, and the save
 * button gets the primary theme color; both get white text.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zallevex.fish_manager.R;

class EditDialogShowListener implements DialogInterface.OnShowListener {
    final ExpenseCategoriesRecyclerAdapter adapter;

    EditDialogShowListener(ExpenseCategoriesRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        AppCompatActivity activity = this.adapter.activity;
        AlertDialog alertDialog = (AlertDialog) dialog;
        // btnPositive holds the negative (cancel) button and btnNeutral holds the positive (save)
        // button, which is the reverse of what the names suggest.
        Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnPositive.setBackgroundColor(activity.getResources().getColor(R.color.theme_accent));
        btnPositive.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        Button btnNeutral = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnNeutral.setBackgroundColor(activity.getResources().getColor(R.color.theme_primary));
        btnNeutral.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are pixels, not density-scaled units, so the gap looks smaller on denser
        // screens.
        layoutParams.setMargins(20, 0, 20, 0);
        btnPositive.setLayoutParams(layoutParams);
    }
}
