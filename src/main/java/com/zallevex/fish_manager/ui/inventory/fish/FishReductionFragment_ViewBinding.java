/*
 * Connects the two views the fragment needs to its fields, looking each one up by id in the
 * inflated layout, and clears both fields again on unbind.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

public class FishReductionFragment_ViewBinding implements Unbinder {
    private FishReductionFragment target;

    public FishReductionFragment_ViewBinding(FishReductionFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        FishReductionFragment target = this.target;
        // A second unbind throws an exception, because target is set to null after the first
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyTextView = null;
    }
}
