/*
 * Gives a dialog's negative button the theme accent background and the bpWhite text colour. It
 * runs as a show listener because an AlertDialog only has its buttons once it is shown. The
 * context is kept only to read those colour resources.
 */
package com.zallevex.fish_manager.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.zallevex.fish_manager.R;

class ThemedShowListener implements DialogInterface.OnShowListener {
    final Context context;

    ThemedShowListener(Context context) {
        this.context = context;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
        button.setBackgroundColor(context.getResources().getColor(R.color.theme_accent));
        button.setTextColor(context.getResources().getColor(R.color.bpWhite));
    }
}
