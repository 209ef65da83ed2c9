/*
 * Opens an expense when the bound view is clicked, by passing the value fixed at construction to
 * the adapter's openExpense.
 */
package com.zallevex.fish_manager.ui.transactions;

class ExpenseRecyclerClickListener implements android.view.View.OnClickListener {
    final ExpenseRecyclerAdapter adapter;
    final String value;

    ExpenseRecyclerClickListener(ExpenseRecyclerAdapter adapter, String value) {
        this.adapter = adapter;
        this.value = value;
    }

    @Override
    public void onClick(android.view.View v) {
        adapter.openExpense(value);
    }
}
