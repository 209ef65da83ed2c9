/*
 * Opens the pond-creation screen from the reduced-feeds form and passes the fragment's current
 * site id as the "siteUid" extra.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.ui.sites.CreatePondActivity;

class FeedAddPondClickListener implements View.OnClickListener {
    final CreateReducedFeedsFragment fragment;

    FeedAddPondClickListener(CreateReducedFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Switch to Create Pond page
        Intent intent = new Intent(fragment.getContext(), CreatePondActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The key must match the name the pond screen reads the site id under.
        intent.putExtra("siteUid", fragment.getSiteId());
        fragment.startActivity(intent);
    }
}
