/*
 * Supplies the two pages of the site details pager: position 0 is a details page and position 1 a
 * ponds page. A new fragment is built each time the pager asks for one.
 */
package com.zallevex.fish_manager.ui.sites;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Objects;

public class SiteDetailsPagerAdapter extends FragmentPagerAdapter {
  public SiteDetailsPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    String title;
    if (position == 0) {
      title = "Details";
    } else if (position == 1) {
      title = "Ponds";
    } else {
      // Only positions 0 and 1 have a title; any other position gets null.
      title = null;
    }

    return title;
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment;
    if (position == 0) {
      fragment = new ShowDetailsFragment();
    } else if (position == 1) {
      fragment = new ShowPondsFragment();
    } else {
      fragment = null;
    }

    // For any position other than 0 or 1, requireNonNull throws NullPointerException; getCount
    // keeps the pager within those two positions.
    return Objects.requireNonNull(fragment);
  }
}
