/*
 * Fills the activity's pager, tab strip and floating button fields from the content view by id,
 * and clears them on unbind. Each lookup is required, so a missing view or one of another type
 * throws during binding instead of leaving a null field. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class TransactionsListActivity_ViewBinding implements Unbinder {
    private TransactionsListActivity target;

    public TransactionsListActivity_ViewBinding(TransactionsListActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.fabNew = Utils.findRequiredViewAsType(source, R.id.fab_new, "field 'fabNew'", ExtendedFloatingActionButton.class);
    }

    @Override
    public void unbind() {
        TransactionsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.fabNew = null;
    }
}
