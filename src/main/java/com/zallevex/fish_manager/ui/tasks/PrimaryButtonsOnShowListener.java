/*
 * Styles a shown AlertDialog with the accent color on the negative button and the primary theme
 * color on the positive one, white text on both, and side margins on the negative button; only the
 * positive color differs from AccentButtonsOnShowListener.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.tasks.TasksListFragment.RecyclerAdapter;

class PrimaryButtonsOnShowListener implements DialogInterface.OnShowListener {

    final RecyclerAdapter adapter;
    final Context context;

    PrimaryButtonsOnShowListener(RecyclerAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        AlertDialog alertDialog = (AlertDialog) dialog;
        Button c = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button u = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        c.setBackgroundColor(context.getResources().getColor(R.color.theme_accent));
        u.setBackgroundColor(context.getResources().getColor(R.color.theme_primary));
        c.setTextColor(context.getResources().getColor(R.color.bpWhite));
        u.setTextColor(context.getResources().getColor(R.color.bpWhite));
        // Only the negative button receives these params, so only it gets the 20-pixel left and
        // right margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 0, 20, 0);
        c.setLayoutParams(params);
    }
}
