/*
 * Styles the buttons of the site screen's dialog as soon as it is shown. The negative button gets
 * the accent background and the positive button red, both with white text, and the negative button
 * is given horizontal margins.
 */
package com.zallevex.fish_manager.ui.sites;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class ShowSiteDialogShowListener implements DialogInterface.OnShowListener {
  final ShowSiteActivity activity;
  final Context context;

  ShowSiteDialogShowListener(ShowSiteActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public void onShow(DialogInterface dialogInterface) {
    // getButton only returns the buttons once the dialog has been shown, so they are styled here
    // rather than at build time. The cast requires a framework AlertDialog.
    AlertDialog dialog = (AlertDialog) dialogInterface;
    Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    negativeButton.setBackgroundColor(this.context.getResources().getColor(R.color.theme_accent));
    positiveButton.setBackgroundColor(this.context.getResources().getColor(R.color.account_red));
    negativeButton.setTextColor(this.context.getResources().getColor(R.color.bpWhite));
    positiveButton.setTextColor(this.context.getResources().getColor(R.color.bpWhite));
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // The values are raw pixels: 20 on each side horizontally, zero vertically.
    params.setMargins(20, 0, 20, 0);
    negativeButton.setLayoutParams(params);
  }
}
