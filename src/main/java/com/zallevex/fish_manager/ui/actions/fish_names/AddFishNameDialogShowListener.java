/*
 * Styles the add-name dialog once it is shown. The negative button gets the accent color, the
 * positive button gets the primary color, and both get white text. An AlertDialog's buttons only
 * exist after show, which is why this runs as an OnShowListener. The colors come from the listing
 * activity's resources.
 */
package com.zallevex.fish_manager.ui.actions.fish_names;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zallevex.fish_manager.R;

class AddFishNameDialogShowListener implements DialogInterface.OnShowListener {
    final FishNamesListActivity activity;

    AddFishNameDialogShowListener(FishNamesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        AppCompatActivity appCompatActivity = activity;
        final AlertDialog alertDialog = (AlertDialog) dialogInterface;
        Button cancelBtn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelBtn.setBackgroundColor(appCompatActivity.getResources().getColor(R.color.theme_accent));
        cancelBtn.setTextColor(appCompatActivity.getResources().getColor(R.color.bpWhite));
        Button okBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okBtn.setBackgroundColor(appCompatActivity.getResources().getColor(R.color.theme_primary));
        okBtn.setTextColor(appCompatActivity.getResources().getColor(R.color.bpWhite));

        // -2 is WRAP_CONTENT for width and height, and the 20-pixel left and right margins
        // separate the negative button from the positive one.
        LinearLayout.LayoutParams positiveButtonLL = new LinearLayout.LayoutParams(-2, -2);
        positiveButtonLL.setMargins(20, 0, 20, 0);
        cancelBtn.setLayoutParams(positiveButtonLL);
    }
}
