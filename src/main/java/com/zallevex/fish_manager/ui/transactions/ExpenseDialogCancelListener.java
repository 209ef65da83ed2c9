/*
 * Cancels the dialog when its button is pressed; the stored adapter plays no part in the click.
 */
package com.zallevex.fish_manager.ui.transactions;

class ExpenseDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final ExpenseRecyclerAdapter adapter;

    ExpenseDialogCancelListener(ExpenseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
