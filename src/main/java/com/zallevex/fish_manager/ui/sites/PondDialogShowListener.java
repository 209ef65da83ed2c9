/*
 * Colours the pond dialog's buttons once it appears on screen. The negative button gets the accent
 * colour and the positive button red, both with white text, and the negative button also gets side
 * margins.
 */
package com.zallevex.fish_manager.ui.sites;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class PondDialogShowListener implements DialogInterface.OnShowListener {
  final PondsRecyclerAdapter adapter;
  final Context context;

  PondDialogShowListener(PondsRecyclerAdapter adapter, Context context) {
    this.adapter = adapter;
    this.context = context;
  }

  @Override
  public void onShow(DialogInterface dialogInterface) {
    // The dialog's buttons exist only after it is shown, which is why the styling happens in
    // onShow. The cast requires a framework AlertDialog.
    AlertDialog dialog = (AlertDialog) dialogInterface;
    Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    negativeButton.setBackgroundColor(this.context.getResources().getColor(R.color.theme_accent));
    positiveButton.setBackgroundColor(this.context.getResources().getColor(R.color.account_red));
    negativeButton.setTextColor(this.context.getResources().getColor(R.color.bpWhite));
    positiveButton.setTextColor(this.context.getResources().getColor(R.color.bpWhite));
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Margins are raw pixels: 20 on the left and right, none on the top or bottom.
    params.setMargins(20, 0, 20, 0);
    negativeButton.setLayoutParams(params);
  }
}
