/*
 * Styles an alert dialog's two buttons once the dialog is shown. The negative button gets the
 * accent background and the positive button the primary background, both with white text. The
 * negative button also gets horizontal margins. It works as a show listener so that it runs after
 * the dialog's buttons exist.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class ExpenseCategoryDialogShowListener implements DialogInterface.OnShowListener {

    /**
     * Used only as the source of resources for the button colors.
     */
    private final ExpenseCategoryListActivity listActivity;

    ExpenseCategoryDialogShowListener(ExpenseCategoryListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        AlertDialog dlg = (AlertDialog) dialog;
        Button negativeButton = dlg.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setBackgroundColor(listActivity.getResources().getColor(R.color.theme_accent));
        negativeButton.setTextColor(listActivity.getResources().getColor(R.color.bpWhite));
        Button positiveButton = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setBackgroundColor(listActivity.getResources().getColor(R.color.theme_primary));
        positiveButton.setTextColor(listActivity.getResources().getColor(R.color.bpWhite));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 20 on the left and right and none above or below. Only the
        // negative button takes these params.
        layoutParams.setMargins(20, 0, 20, 0);
        negativeButton.setLayoutParams(layoutParams);
    }
}
