/*
 * Opens the pond creation screen from the income form. It passes the site currently selected on
 * the form as the siteUid extra and adds FLAG_ACTIVITY_NEW_TASK to the intent.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.content.Intent;

import com.zallevex.fish_manager.ui.sites.CreatePondActivity;

class IncomeAddPondClickListener implements android.view.View.OnClickListener {
    final CreateIncomeFragment fragment;

    IncomeAddPondClickListener(CreateIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        android.content.Intent intent = new android.content.Intent(fragment.getContext(),
                CreatePondActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("siteUid", fragment.getSelectedSiteUid());
        fragment.startActivity(intent);
    }
}
