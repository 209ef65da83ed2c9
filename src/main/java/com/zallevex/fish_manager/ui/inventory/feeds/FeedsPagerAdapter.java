/*
 * Supplies the two tabs of the feeds screen: position 0 is the additions list and position 1 the
 * reductions list, each with a matching title.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Objects;

public class FeedsPagerAdapter extends FragmentPagerAdapter {
    public FeedsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Additions";
        } else if (position == 1) {
            return "Reductions";
        } else {
            // Positions past the two tabs get no title.
            return null;
        }
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        androidx.fragment.app.Fragment fragment = null;
        if (position == 0) {
            fragment = new FeedsFragment();
        } else if (position == 1) {
            fragment = new ReducedFeedsFragment();
        }
        // Any position other than 0 or 1 leaves fragment null and throws here; getCount of 2 keeps
        // the pager within range.
        return Objects.requireNonNull(fragment);
    }
}
