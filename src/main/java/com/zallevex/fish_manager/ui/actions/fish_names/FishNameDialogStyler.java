/*
 * Restyles a fish-name dialog's two buttons with colors from the adapter's activity resources. The
 * work is done in onShow because that is when the AlertDialog's buttons exist and can be fetched
 * with getButton.
 */
package com.zallevex.fish_manager.ui.actions.fish_names;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zallevex.fish_manager.R;

class FishNameDialogStyler implements DialogInterface.OnShowListener {
    final FishNamesRecyclerAdapter adapter;

    FishNameDialogStyler(FishNamesRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AppCompatActivity activity = adapter.activity;
        AlertDialog dialog = (AlertDialog) dialogInterface;
        Button negButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // The negative button gets the accent background and the positive button the red one, both
        // with white text.
        negButton.setBackgroundColor(activity.getResources().getColor(R.color.theme_accent));
        negButton.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        posButton.setBackgroundColor(activity.getResources().getColor(R.color.account_red));
        posButton.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        LinearLayout.LayoutParams positiveButtonLL = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Margins are in pixels, 20 on the left and right, and the buttons wrap their content;
        // these params are applied to the negative button only.
        positiveButtonLL.setMargins(20, 0, 20, 0);
        negButton.setLayoutParams(positiveButtonLL);
    }
}
