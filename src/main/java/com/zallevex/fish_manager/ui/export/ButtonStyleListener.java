/*
 * Styles an AlertDialog's two buttons at the moment it is shown. The negative button gets the
 * accent colour, the positive button gets the primary colour, and both get white text. The
 * negative button also gets horizontal margins so the buttons sit apart. Styling happens in an
 * OnShowListener because an AlertDialog creates its buttons only when shown.
 */
package com.zallevex.fish_manager.ui.export;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class ButtonStyleListener implements DialogInterface.OnShowListener{

    final DriveExportActivity activity;
    ButtonStyleListener(DriveExportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onShow(DialogInterface dialog) {
        Window view = ((AlertDialog)dialog).getWindow();
        // The dialog must be an android.app.AlertDialog with both a positive and a negative
        // button; otherwise the cast throws, or getButton returns null and the colour calls throw
        // NullPointerException.
        Button cancel = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
        Button ok = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);

        cancel.setBackgroundColor(activity.getResources().getColor(R.color.theme_accent));
        ok.setBackgroundColor(activity.getResources().getColor(R.color.theme_primary));
        cancel.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        ok.setTextColor(activity.getResources().getColor(R.color.bpWhite));

        // The new wrap-content params replace the negative button's own params. setMargins takes
        // raw pixels, so the 20 values give 20 px left and right on every screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(20, 0, 20, 0);
        // Only the negative button gets the margins; the positive button keeps its default layout.
        cancel.setLayoutParams(layoutParams);
    }
}
