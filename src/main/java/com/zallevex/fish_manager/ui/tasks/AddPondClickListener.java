/*
 * Opens the pond creation screen from the task form, passing the fragment's currently selected
 * site uid under the "siteUid" extra.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.ui.sites.CreatePondActivity;

class AddPondClickListener implements View.OnClickListener {

    final CreateTaskFragment fragment;

    AddPondClickListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), CreatePondActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("siteUid", fragment.getSelectedSiteUid());
        fragment.startActivity(intent);
    }
}
