/*
 * Moves from the income form to the income category list by starting that activity and then
 * finishing the current one, which takes the form's activity off the back stack.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.app.Activity;

import com.zallevex.fish_manager.ui.actions.income_categories.IncomeCategoryListActivity;

class IncomeCategoryManageClickListener implements android.view.View.OnClickListener {
    final CreateIncomeFragment fragment;

    IncomeCategoryManageClickListener(CreateIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        Activity activity = fragment.getActivity();
        android.content.Intent intent = new android.content.Intent(activity,
                IncomeCategoryListActivity.class);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        // requireNonNull throws if the fragment has no activity, so neither start nor finish
        // happens then.
        java.util.Objects.requireNonNull(activity).startActivity(intent);
        activity.finish();
    }
}
