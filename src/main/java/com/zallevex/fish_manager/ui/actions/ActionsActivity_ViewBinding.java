/*
 * Looks up four CardView children in a given view and stores them in fields of an ActionsActivity;
 * unbind later sets those fields back to null. The binding holds the activity only until unbind
 * runs, which also marks it as used up.
 */
package com.zallevex.fish_manager.ui.actions;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class ActionsActivity_ViewBinding implements Unbinder {
    private ActionsActivity activity;

    public ActionsActivity_ViewBinding(ActionsActivity target, View source) {
        this.activity = target;

        // findRequiredViewAsType throws if an id is missing from the view or is not a CardView, so
        // the layout must contain all four cards.
        target.cardFeedTypes = Utils.findRequiredViewAsType(source, R.id.cardFeedTypes, "field 'cardFeedTypes'", CardView.class);
        target.cardExpenseCategories = Utils.findRequiredViewAsType(source, R.id.cardExpenseCategories, "field 'cardExpenseCategories'", CardView.class);
        target.cardIncomeCategories = Utils.findRequiredViewAsType(source, R.id.cardIncomeCategories, "field 'cardIncomeCategories'", CardView.class);
        target.cardFishTypes = Utils.findRequiredViewAsType(source, R.id.cardFishTypes, "field 'cardFishTypes'", CardView.class);

    }

    @Override
    public void unbind() {
        ActionsActivity target = this.activity;
        // A second call to unbind throws instead of doing nothing, because the activity reference
        // was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.cardFeedTypes = null;
        target.cardExpenseCategories = null;
        target.cardIncomeCategories = null;
        target.cardFishTypes = null;
    }
}
