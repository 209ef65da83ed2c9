/*
 * Styles the delete dialog's two buttons once the dialog is shown. AlertDialog buttons exist only
 * after the dialog is shown, so this work runs as a show listener and not when the dialog is
 * built.
 */
package com.zallevex.fish_manager.ui.reminders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zallevex.fish_manager.R;

class DialogStyleListener implements DialogInterface.OnShowListener {
    final ReminderRecyclerAdapter adapter;

    DialogStyleListener(ReminderRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShow(DialogInterface arg) {
        AppCompatActivity activity = this.adapter.activity;
        AlertDialog dialog = (AlertDialog) arg;
        // -2 is DialogInterface.BUTTON_NEGATIVE, the cancel button, which gets the accent
        // background with white text.
        Button l_b_k = dialog.getButton(-2);
        l_b_k.setBackgroundColor(activity.getResources().getColor(R.color.theme_accent));
        l_b_k.setTextColor(activity.getResources().getColor(R.color.bpWhite));

        // -1 is BUTTON_POSITIVE, the delete button, which gets the red background so it stands
        // apart from cancel.
        Button r_b_k = dialog.getButton(-1);
        r_b_k.setBackgroundColor(activity.getResources().getColor(R.color.account_red));
        r_b_k.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        // -2 is WRAP_CONTENT for width and height, and the margins are in pixels; only the cancel
        // button gets these params, which gives it 20 pixels on each side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(20, 0, 20, 0);
        l_b_k.setLayoutParams(layoutParams);
    }
}
