/*
 * Styles an AlertDialog's positive button once the dialog is shown, giving it the theme's primary
 * colour as background and side margins. This happens in onShow because an AlertDialog creates its
 * buttons only when it is shown, so getButton returns null before then.
 */
package com.zallevex.fish_manager.ui.reports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class DialogShowListener implements DialogInterface.OnShowListener {
    final PdfReportBuilder builder;
    final Activity activity;
    DialogShowListener(PdfReportBuilder builder, Activity activity) {
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        AlertDialog alert = (AlertDialog) dialog;
        Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setBackgroundColor(activity.getResources().getColor(R.color.theme_primary));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // These margins are raw pixels, not dp, so their size on screen changes with density.
        params.setMargins(20, 0, 20, 0);
        b.setLayoutParams(params);
    }
}
