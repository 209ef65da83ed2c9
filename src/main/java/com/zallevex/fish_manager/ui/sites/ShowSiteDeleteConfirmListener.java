/*
 * Handles confirmation of a delete from the site screen. The site is deleted only while it is
 * still new; otherwise a not-allowed message is shown. Either way a toast reports the outcome.
 */
package com.zallevex.fish_manager.ui.sites;

import android.content.DialogInterface;

import com.zallevex.fish_manager.R;

import app.util.FormHelper;

class ShowSiteDeleteConfirmListener implements DialogInterface.OnClickListener {
  final ShowSiteActivity activity;

  ShowSiteDeleteConfirmListener(ShowSiteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String message;
    // Sites that are no longer new may not be deleted
    if (this.activity.siteAdapter.isNotNew(this.activity.siteUid)) {
      message = this.activity.getString(R.string.deleted_not_allowed);
    } else {
      this.activity.siteAdapter.deleteRecord(this.activity.siteUid);
      message = "Site permanently deleted from app!";
    }

    FormHelper.showToast(message);
    // The screen finishes even when the delete was refused, so the user leaves it in both cases.
    this.activity.finish();
  }
}
