/*
 * Cancels the site delete dialog from the site list when its cancel button is pressed; no site is
 * removed.
 */
package com.zallevex.fish_manager.ui.sites;

import android.content.DialogInterface;

class SiteDeleteCancelListener implements DialogInterface.OnClickListener {
  final SiteListFragment.RecyclerAdapter adapter;

  SiteDeleteCancelListener(SiteListFragment.RecyclerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
