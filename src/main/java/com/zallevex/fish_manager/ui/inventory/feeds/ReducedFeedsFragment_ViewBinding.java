/*
 * Generated ButterKnife binder that looks up the recycler view and the empty-state text view by ID
 * and assigns them to the fragment's fields. findRequiredViewAsType throws when a view is missing
 * or has another type.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

public class ReducedFeedsFragment_ViewBinding implements Unbinder {
    private ReducedFeedsFragment target;

    public ReducedFeedsFragment_ViewBinding(ReducedFeedsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.feeds_recycler_view,
                "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view,
                "field 'mEmptyTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clears the target before nulling the fields, so a second unbind throws instead of
        // running again.
        ReducedFeedsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyTextView = null;
    }
}
