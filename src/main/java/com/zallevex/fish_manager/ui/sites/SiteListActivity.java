package com.zallevex.fish_manager.ui.sites;

import android.os.Bundle;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.common.ToolbarActivity;

/**
 * Hosts SiteListFragment, with the button that adds a site.
 */
public class SiteListActivity extends ToolbarActivity {

    private SiteListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_site_list);

        fragment = SiteListFragment.newInstance();
        showFragment(fragment);

        findViewById(R.id.fab_new).setOnClickListener(new SiteListAddClickListener(this));
    }

    /**
     * The list asks for the storage permissions through this activity, so the answer is handed on
     * to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
