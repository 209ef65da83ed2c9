/*
 * Opens the pond-creation screen from the feed form and passes the fragment's selected site uid as
 * the "siteUid" extra.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.ui.sites.CreatePondActivity;

class CreateFeedAddPondClickListener implements View.OnClickListener{
    final CreateFeedFragment fragment;

    CreateFeedAddPondClickListener(CreateFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), CreatePondActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // getSelectedSiteUid is read when the tap happens, so the extra matches the site spinner
        // at that moment.
        intent.putExtra("siteUid", fragment.getSelectedSiteUid());
        fragment.startActivity(intent);
    }
}
