package com.zallevex.fish_manager.ui.sites;

import android.content.Intent;
import android.os.Bundle;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.common.ToolbarActivity;

/**
 * Hosts CreatePondFragment for the site named by the "siteUid" extra. A "pondUid" extra opens that
 * pond for editing; without it the form creates a new pond.
 */
public class CreatePondActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_create_expense_category);

        Intent intent = getIntent();
        CreatePondFragment fragment = CreatePondFragment.newInstance();
        // Both are read in the fragment's onCreate, so they are set before the commit.
        fragment.siteId = intent.getStringExtra("siteUid");
        fragment.pondId = intent.getStringExtra("pondUid");
        showFragment(fragment);
    }
}
