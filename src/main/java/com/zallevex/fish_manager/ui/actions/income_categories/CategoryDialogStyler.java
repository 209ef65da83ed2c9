/*
 * Restyles the add dialog's buttons in onShow, using the activity's resources. The negative button
 * gets the accent colour and the positive button the primary colour, both with white text. The
 * negative button alone gets horizontal margins.
 */
package com.zallevex.fish_manager.ui.actions.income_categories;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

/**
 * Colours the add dialog's buttons once it shows, when getButton has them.
 */
class CategoryDialogStyler implements DialogInterface.OnShowListener {
    final IncomeCategoryListActivity activity;

    CategoryDialogStyler(IncomeCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The cast assumes the dialog is an android.app.AlertDialog, because only that class
        // offers getButton with these constants.
        AlertDialog dialog = (AlertDialog) dialogInterface;
        Button negButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negButton.setBackgroundColor(activity.getResources().getColor(R.color.theme_accent));
        negButton.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        posButton.setBackgroundColor(activity.getResources().getColor(R.color.theme_primary));
        posButton.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // These margins are raw pixels, not dp, so the gap looks different on screens of different
        // density.
        params.setMargins(20, 0, 20, 0);
        negButton.setLayoutParams(params);
    }
}
