/*
 * Restyles an income-category add or edit dialog once it is shown, when getButton can return the
 * created buttons. Colors are read from the adapter's activity resources.
 */
package com.zallevex.fish_manager.ui.actions.income_categories;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zallevex.fish_manager.R;

class AddDialogStyler implements DialogInterface.OnShowListener {
    final IncomeCategoriesRecyclerAdapter adapter;

    AddDialogStyler(IncomeCategoriesRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AppCompatActivity activity = adapter.activity;
        AlertDialog dialog = (AlertDialog) dialogInterface;
        Button negButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // The negative button gets the accent background and the positive button the primary theme
        // color, both with white text.
        negButton.setBackgroundColor(activity.getResources().getColor(R.color.theme_accent));
        negButton.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        posButton.setBackgroundColor(activity.getResources().getColor(R.color.theme_primary));
        posButton.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        LinearLayout.LayoutParams positiveButtonLL = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Margins are in pixels, 20 left and right, and the size wraps the content; these params
        // go on the negative button only.
        positiveButtonLL.setMargins(20, 0, 20, 0);
        negButton.setLayoutParams(positiveButtonLL);
    }
}
