/*
 * Click handler on the fish form that opens the fish-names list screen through the fragment, using
 * the new-task flag and no extras.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.ui.actions.fish_names.FishNamesListActivity;

class CreateFishNamesClickListener implements View.OnClickListener {

    final CreateFishFragment fragment;

    CreateFishNamesClickListener(CreateFishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), FishNamesListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
