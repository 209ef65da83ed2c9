/*
 * Supplies the two tabs of the fish screen: position 0 shows the additions list and position 1 the
 * reductions list, with matching titles.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Objects;

public class FishPagerAdapter extends FragmentPagerAdapter {
    public FishPagerAdapter(FragmentManager fm) {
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
            // Positions outside the two tabs have no title.
            return null;
        }
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        androidx.fragment.app.Fragment fragment = null;
        if (position == 0) {
            fragment = new FishFragment();
        } else if (position == 1) {
            fragment = new FishReductionFragment();
        }
        // Positions other than 0 and 1 leave fragment null and throw here; getCount returning 2
        // keeps requests within range.
        return Objects.requireNonNull(fragment);
    }
}
