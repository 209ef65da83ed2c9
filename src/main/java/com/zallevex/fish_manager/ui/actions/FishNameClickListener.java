/*
 * Click handler that opens the fish names list screen, using the stored activity both as the
 * Intent's context and to start it.
 */
package com.zallevex.fish_manager.ui.actions;

import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.ui.actions.fish_names.FishNamesListActivity;

class FishNameClickListener implements View.OnClickListener {
    /**
     * Held for the listener's whole lifetime, so the listener keeps this activity reachable.
     */
    final ActionsActivity activity;

    FishNameClickListener(ActionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FishNamesListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
