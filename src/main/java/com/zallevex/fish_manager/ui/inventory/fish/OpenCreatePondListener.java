/*
 * Click handler on the fish reduction form that opens the pond creation screen, passing the form's
 * selected site uid as the "siteUid" extra.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.ui.sites.CreatePondActivity;

class OpenCreatePondListener implements View.OnClickListener {

    final CreateFishReductionFragment fragment;

    OpenCreatePondListener(CreateFishReductionFragment createFishReductionFragment) {
        this.fragment = createFishReductionFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), CreatePondActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("siteUid", fragment.getSelectedSiteUid());
        // Starting through the fragment throws IllegalStateException if it is not attached to an
        // activity.
        fragment.startActivity(intent);
    }
}
