/*
 * Hosts the fish list pages in a ViewPager linked to a tab strip. The first tab shows an add icon
 * and the second a remove icon. onCreate binds the views, sets up a toolbar with an up arrow,
 * installs FishPagerAdapter, links the tabs, then styles them and attaches the tab-change and
 * new-item button listeners. The menu's reason item shows only on the second page.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.actions.fish_names.FishNamesListActivity;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class TabularFishListActivity extends PasscodeActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.fab_new)
    ExtendedFloatingActionButton fabNew;

    /**
     * Indexed by tab position, 0 for add and 1 for remove.
     */
    private int[] tabIcons = {
            R.drawable.ic_add_circle,
            R.drawable.ic_remove_circle
    };

    private void setupTabColors() {
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.theme_accent));
        // The first colour is for unselected tab text and the second for the selected tab.
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.action_mode_background), ContextCompat.getColor(this, R.color.theme_primary));
    }

    private void setupTabIcons() {
        // getTabAt returns null for a missing index, so this needs the pager adapter to supply at
        // least two pages.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);

        // The icon is read back after setIcon so the tint lands on the drawable each tab now
        // shows: accent for remove, primary for add.
        tabLayout.getTabAt(1).getIcon().setColorFilter(getResources().getColor(R.color.theme_accent), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(0).getIcon().setColorFilter(getResources().getColor(R.color.theme_primary), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabular_feeds);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Not null here because the toolbar was just installed as the support action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        setSupportActionBar(toolbar);
        toolbar.setTitle("Fish");

        FishPagerAdapter pagerAdapter = new FishPagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so icons and colours can only be
        // applied after it.
        tabLayout.setupWithViewPager(viewPager);

        setupTabIcons();
        setupTabColors();
        tabLayout.addOnTabSelectedListener(new TabChangeListener(this));
        fabNew.setOnClickListener(new FabClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.fish_addition_list, menu);

        MenuItem item = menu.findItem(R.id.reason);
        // The reason item is visible only when the current page index is 1, the second page.
        item.setVisible(viewPager.getCurrentItem() == 1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation finishes with RESULT_CANCELED, so any caller waiting for a result
                // receives a cancel.
                setResult(RESULT_CANCELED);
                finish();
                return true;
            case R.id.feed_names_list:
                Intent intent = new Intent(this, FishNamesListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * The lists ask for the storage permissions through this activity, so the answer is handed on
     * to the list on show.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // isMenuVisible limits forwarding to fragments marked as showing their menu, so other
        // pager pages get nothing.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.isMenuVisible()) fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
