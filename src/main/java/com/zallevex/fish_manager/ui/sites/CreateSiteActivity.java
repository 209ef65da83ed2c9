package com.zallevex.fish_manager.ui.sites;

import android.os.Bundle;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.common.ToolbarActivity;

/**
 * Hosts CreateSiteFragment. A "siteUid" extra opens that site for editing; without it the form
 * creates a new site.
 */
public class CreateSiteActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_create_expense_category);

        CreateSiteFragment fragment = CreateSiteFragment.newInstance();
        // A null uid keeps the fragment in create mode.
        fragment.siteUid = getIntent().getStringExtra("siteUid");
        showFragment(fragment);
    }
}
