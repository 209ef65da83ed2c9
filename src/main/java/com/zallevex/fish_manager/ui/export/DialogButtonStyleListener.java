package com.zallevex.fish_manager.ui.export;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

/**
 * Styles an AlertDialog's buttons once it is on screen: the negative button gets the accent
 * colour, the positive button gets the primary colour, and both get white text. The negative
 * button also gets horizontal margins. This runs on show because the dialog creates its buttons
 * only at that point.
 */
class DialogButtonStyleListener implements DialogInterface.OnShowListener{
    final DriveExportActivity activity;

    DialogButtonStyleListener(DriveExportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onShow(DialogInterface dialog) {
        Window view = ((AlertDialog)dialog).getWindow();
        // Needs an android.app.AlertDialog that has both buttons; otherwise the cast fails, or
        // getButton returns null and the colour calls below throw NullPointerException.
        Button cancel = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
        Button ok = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);

        cancel.setBackgroundColor(activity.getResources().getColor(R.color.theme_accent));
        ok.setBackgroundColor(activity.getResources().getColor(R.color.theme_primary));
        cancel.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        ok.setTextColor(activity.getResources().getColor(R.color.bpWhite));

        // These wrap-content params replace the negative button's existing params. The 20 margin
        // values are raw pixels, not density-independent units, so on-screen spacing changes with
        // screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(20, 0, 20, 0);
        // The positive button keeps its default layout params.
        cancel.setLayoutParams(layoutParams);
    }
}
