/*
 * Styles an AlertDialog's buttons once it is shown: the negative button gets the accent background
 * and the positive button a red one, both with white text, and the negative button gets side
 * margins. This work sits in onShow because AlertDialog.getButton returns null until the dialog
 * has been shown.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.tasks.TasksListFragment.RecyclerAdapter;

class AccentButtonsOnShowListener implements DialogInterface.OnShowListener {

    final RecyclerAdapter adapter;
    final Context context;

    AccentButtonsOnShowListener(RecyclerAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The cast assumes an android.app.AlertDialog; any other DialogInterface passed here
        // throws ClassCastException.
        AlertDialog alertDialog = (AlertDialog) dialog;
        Button c = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button u = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        c.setBackgroundColor(context.getResources().getColor(R.color.theme_accent));
        u.setBackgroundColor(context.getResources().getColor(R.color.account_red));
        c.setTextColor(context.getResources().getColor(R.color.bpWhite));
        u.setTextColor(context.getResources().getColor(R.color.bpWhite));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 0, 20, 0);
        // setMargins takes pixels, so the negative button is pushed 20 pixels away on its left and
        // right, whatever the screen density.
        c.setLayoutParams(params);
    }
}
