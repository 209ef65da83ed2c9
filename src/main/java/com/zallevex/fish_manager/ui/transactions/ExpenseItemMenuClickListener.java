/*
 * Opens the expense item's overflow popup. Menu selections go to the item's view holder.
 */
package com.zallevex.fish_manager.ui.transactions;

import com.zallevex.fish_manager.R;

class ExpenseItemMenuClickListener implements android.view.View.OnClickListener {
	final ExpenseRecyclerAdapter.ItemViewHolder holder;
	final ExpenseRecyclerAdapter adapter;
	ExpenseItemMenuClickListener(ExpenseRecyclerAdapter.ItemViewHolder holder, ExpenseRecyclerAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(android.view.View view) {
		// The popup is anchored to the tapped view and uses the adapter's activity as its context.
		androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(holder.adapter.activity, view);
		popup.setOnMenuItemClickListener(holder);
		android.view.MenuInflater inflater = popup.getMenuInflater();
		//inflating menu from xml resource
		inflater.inflate(R.menu.expense_category_context_menu, popup.getMenu());
		popup.show();
	}
}
