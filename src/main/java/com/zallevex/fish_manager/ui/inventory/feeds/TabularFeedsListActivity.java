/*
 * Shows two tabs of feed lists in a ViewPager inside an activity that extends PasscodeActivity. It
 * also adds tinted tab icons, a floating button and a toolbar menu. onCreate must bind the views
 * first and link the tabs to the pager before icons are set. The menu's reason item is visible
 * only on the second page. Permission results are passed on to the fragment whose menu is visible.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.actions.feed_names.FeedNamesListActivity;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class TabularFeedsListActivity extends PasscodeActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.fab_new)
    ExtendedFloatingActionButton fabNew;

    /**
     * Index 0 goes to the first tab, tinted with the primary color, and index 1 goes to the
     * second, tinted with the accent color.
     */
    private int[] tabIcons = {
            R.drawable.ic_add_circle,
            R.drawable.ic_remove_circle
    };

    private void configureTabColors() {
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.theme_accent));
        // The first color is for unselected tab text and the second for the selected tab.
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.bpLight_gray),
                ContextCompat.getColor(this, R.color.theme_primary));
    }

    private void setTabIcons() {
        // getTabAt returns null when no tab exists at an index, so this relies on
        // setupWithViewPager having already created at least two tabs.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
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
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);

        toolbar.setTitle("Feeds");

        final FeedsPagerAdapter adapter = new FeedsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // setupWithViewPager builds one tab for each adapter page and replaces any existing tabs,
        // which is why icons and colors are applied after it.
        tabLayout.setupWithViewPager(viewPager);

        setTabIcons();
        configureTabColors();

        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));

        fabNew.setOnClickListener(new CreateFeedClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feeds_list, menu);
        // The check runs when the menu is created, so it reflects the page shown at that moment;
        // position 1 is the second tab.
        int position = viewPager.getCurrentItem();
        menu.findItem(R.id.reason).setVisible(position == 1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes with RESULT_CANCELED instead of going to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else if (item.getItemId() == R.id.feed_names_list) {
            Intent intent = new Intent(this, FeedNamesListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The lists ask for the storage permissions through this activity, so the answer is handed on
     * to the list on show.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Pager adapters hide the menu of pages that are not current, so isMenuVisible selects
            // the page being shown and the others are skipped.
            if (fragment.isMenuVisible()) fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
