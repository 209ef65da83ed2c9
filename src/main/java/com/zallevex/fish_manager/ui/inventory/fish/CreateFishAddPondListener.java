/*
 * Click handler on the fish form that starts CreatePondActivity and hands it the site uid reported
 * by the fragment.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.ui.sites.CreatePondActivity;

class CreateFishAddPondListener implements View.OnClickListener {

    final CreateFishFragment fragment;

    CreateFishAddPondListener(CreateFishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), CreatePondActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The key "siteUid" is the name the receiving activity has to read this value under.
        intent.putExtra("siteUid", fragment.getSiteUid());
        fragment.startActivity(intent);
    }
}
