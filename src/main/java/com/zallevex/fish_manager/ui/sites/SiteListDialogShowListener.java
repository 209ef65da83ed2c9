/*
 * Colours the site list dialog's buttons once it is displayed. The negative button gets the accent
 * colour and the positive button red, both with white text, and the negative button gets left and
 * right margins.
 */
package com.zallevex.fish_manager.ui.sites;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class SiteListDialogShowListener implements DialogInterface.OnShowListener {
  final SiteListFragment.RecyclerAdapter adapter;
  final Context context;

  SiteListDialogShowListener(SiteListFragment.RecyclerAdapter adapter, Context context) {
    this.adapter = adapter;
    this.context = context;
  }

  @Override
  public void onShow(DialogInterface dialogInterface) {
    // Buttons are only available after the dialog is shown, so this must run from onShow. The cast
    // requires a framework AlertDialog.
    AlertDialog dialog = (AlertDialog) dialogInterface;
    Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    negativeButton.setBackgroundColor(this.context.getResources().getColor(R.color.theme_accent));
    positiveButton.setBackgroundColor(this.context.getResources().getColor(R.color.account_red));
    negativeButton.setTextColor(this.context.getResources().getColor(R.color.bpWhite));
    positiveButton.setTextColor(this.context.getResources().getColor(R.color.bpWhite));
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // The margins are raw pixel values, 20 left and right and none vertically.
    params.setMargins(20, 0, 20, 0);
    negativeButton.setLayoutParams(params);
  }
}
