/*
 * Restyles an AlertDialog's positive button when the dialog is shown, giving it the theme's
 * primary colour as background and side margins. The work happens in onShow because the dialog's
 * buttons are only available once it has been created and shown.
 */
package com.zallevex.fish_manager.ui.reports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class ButtonThemeShowListener implements DialogInterface.OnShowListener {
    final PdfReportWriter owner;
    final Activity activity;

    ButtonThemeShowListener(PdfReportWriter owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = (AlertDialog) dialogInterface;
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setBackgroundColor(activity.getResources().getColor(R.color.theme_primary));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels rather than dp, so their visual width changes with screen
        // density; new layout params replace whatever the button had.
        layoutParams.setMargins(20, 0, 20, 0);
        button.setLayoutParams(layoutParams);
    }
}
