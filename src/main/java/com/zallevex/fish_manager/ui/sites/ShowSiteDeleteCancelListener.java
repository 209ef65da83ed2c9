/*
 * Cancels the site delete dialog on the site screen when its cancel button is pressed, leaving the
 * site untouched.
 */
package com.zallevex.fish_manager.ui.sites;

import android.content.DialogInterface;

class ShowSiteDeleteCancelListener implements DialogInterface.OnClickListener {
  final ShowSiteActivity activity;

  ShowSiteDeleteCancelListener(ShowSiteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
