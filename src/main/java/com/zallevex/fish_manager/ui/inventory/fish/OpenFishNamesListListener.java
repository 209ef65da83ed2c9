/*
 * Click handler on the fish reduction form that opens the fish names list screen in a new task.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.ui.actions.fish_names.FishNamesListActivity;

class OpenFishNamesListListener implements View.OnClickListener {

    final CreateFishReductionFragment fragment;

    OpenFishNamesListListener(CreateFishReductionFragment createFishReductionFragment) {
        this.fragment = createFishReductionFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), FishNamesListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Fragment.startActivity throws IllegalStateException when the fragment is not attached,
        // so this only works while the form is shown.
        fragment.startActivity(intent);
    }
}
