/*
 * Opens the site details screen for the clicked site row. The site's uid is passed under the
 * "siteUid" extra, and the fragment launches the intent with the new-task flag added.
 */
package com.zallevex.fish_manager.ui.sites;

import android.content.Intent;
import android.view.View;

class SiteItemClickListener implements View.OnClickListener {
  final SiteListFragment.RecyclerAdapter adapter;
  final String siteUid;

  SiteItemClickListener(SiteListFragment.RecyclerAdapter adapter, String siteUid) {
    this.adapter = adapter;
    this.siteUid = siteUid;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.adapter.fragment.getActivity(), ShowSiteActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("siteUid", this.siteUid);
    this.adapter.fragment.startActivity(intent);
  }
}
