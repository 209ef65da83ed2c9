/*
 * Restyles a delete confirmation AlertDialog when it appears. The negative button gets the accent
 * background and the positive button red, both with white text. Colours are read through the
 * adapter's activity, and the negative button is given horizontal margins.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class DialogButtonStyleListener implements DialogInterface.OnShowListener {

    final FishRecyclerAdapter adapter;

    DialogButtonStyleListener(FishRecyclerAdapter fishRecyclerAdapter) {
        this.adapter = fishRecyclerAdapter;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // This runs in onShow because an AlertDialog's buttons only exist once the dialog has been
        // created, so getButton would return null before that.
        ContextThemeWrapper context = adapter.activity;
        AlertDialog dialog = (AlertDialog) dialogInterface;
        // -2 is AlertDialog's negative button id; the -1 below is the positive button.
        Button negativeButton = dialog.getButton(-2);
        negativeButton.setBackgroundColor(context.getResources().getColor(R.color.theme_accent));
        negativeButton.setTextColor(context.getResources().getColor(R.color.bpWhite));
        Button positiveButton = dialog.getButton(-1);
        positiveButton.setBackgroundColor(context.getResources().getColor(R.color.account_red));
        positiveButton.setTextColor(context.getResources().getColor(R.color.bpWhite));
        // -2 is wrap_content for both width and height; the 20 px side margins keep the negative
        // button apart from the positive one.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(20, 0, 20, 0);
        negativeButton.setLayoutParams(params);
    }
}
