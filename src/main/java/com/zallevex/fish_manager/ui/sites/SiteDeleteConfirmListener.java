/*
 * Deletes a site through the list fragment's site adapter when the delete dialog is confirmed. It
 * then closes the dialog and has the fragment reload its cursor, so the list reflects the
 * deletion.
 */
package com.zallevex.fish_manager.ui.sites;

import android.content.DialogInterface;

class SiteDeleteConfirmListener implements DialogInterface.OnClickListener {
  final SiteListFragment.RecyclerAdapter adapter;
  final String siteUid;

  SiteDeleteConfirmListener(SiteListFragment.RecyclerAdapter adapter, String siteUid) {
    this.adapter = adapter;
    this.siteUid = siteUid;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.adapter.fragment.siteAdapter.deleteRecord(this.siteUid);
    dialog.dismiss();
    this.adapter.fragment.reloadCursor();
  }
}
