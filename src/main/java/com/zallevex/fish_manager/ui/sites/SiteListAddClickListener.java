/*
 * Starts the site creation screen when the site list's add control is clicked, launching it with
 * the new-task flag.
 */
package com.zallevex.fish_manager.ui.sites;

import android.content.Intent;
import android.view.View;

class SiteListAddClickListener implements View.OnClickListener {
  final SiteListActivity activity;

  SiteListAddClickListener(SiteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.activity, CreateSiteActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.activity.startActivity(intent);
  }
}
