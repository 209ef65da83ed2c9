/*
 * Supplies the two transaction pages, income at position 0 and expenses at position 1, with
 * matching titles. Any other position gives a null fragment, which requireNonNull turns into a
 * NullPointerException, while getPageTitle returns null for it.
 */
package com.zallevex.fish_manager.ui.transactions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Objects;

public class TransactionsPagerAdapter extends FragmentPagerAdapter {

    public TransactionsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        return Objects.requireNonNull(position == 0 ? new IncomeFragment() : position == 1 ? new ExpenseFragment() : fragment);
    }

    @Override
    public int getCount() {
        // Must match the positions that getItem and getPageTitle handle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = null;
        return position == 0 ? "Income" : position == 1 ? "Expenses" : title;
    }

}
