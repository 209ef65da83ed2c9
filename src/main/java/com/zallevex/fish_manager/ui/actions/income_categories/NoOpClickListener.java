/*
 * A row click listener whose onClick is empty, so tapping an income-category row body does
 * nothing.
 */
package com.zallevex.fish_manager.ui.actions.income_categories;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final IncomeCategoriesRecyclerAdapter adapter;

    NoOpClickListener(IncomeCategoriesRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

    }
}
