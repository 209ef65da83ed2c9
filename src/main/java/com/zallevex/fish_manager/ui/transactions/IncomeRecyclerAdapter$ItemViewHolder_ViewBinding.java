/*
 * Attaches an income card's views to the fields of a row holder and later detaches them. The text
 * and image views are looked up as optional, so a missing id leaves the field null instead of
 * failing; this is why the adapter wraps them in requireNonNull. The color strip uses plain
 * findViewById with no type check. unbind nulls every field and may run only once; a second call
 * throws IllegalStateException.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class IncomeRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private IncomeRecyclerAdapter.ItemViewHolder target;

    public IncomeRecyclerAdapter$ItemViewHolder_ViewBinding(IncomeRecyclerAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.source = Utils.findOptionalViewAsType(source, R.id.primary_text, "field 'source'", TextView.class);
        target.date = Utils.findOptionalViewAsType(source, R.id.secondary_text, "field 'date'", TextView.class);
        target.amount = Utils.findOptionalViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.optionsMenu = Utils.findOptionalViewAsType(source, R.id.options_menu, "field 'optionsMenu'", ImageView.class);
        target.colorStripView = source.findViewById(R.id.account_color_strip);
    }

    @Override
    public void unbind() {
        IncomeRecyclerAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.source = null;
        target.date = null;
        target.amount = null;
        target.optionsMenu = null;
        target.colorStripView = null;
    }
}
