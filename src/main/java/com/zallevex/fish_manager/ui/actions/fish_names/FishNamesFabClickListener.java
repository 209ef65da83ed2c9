/*
 * Click handler for the floating action button; it opens the activity's add-name dialog, and the
 * activity does all the work.
 */
package com.zallevex.fish_manager.ui.actions.fish_names;

import android.view.View;

class FishNamesFabClickListener implements View.OnClickListener {
    final FishNamesListActivity activity;
    FishNamesFabClickListener(FishNamesListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.showAddDialog();
    }
}
