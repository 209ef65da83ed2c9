/*
 * Handles a dialog's cancel button by cancelling the dialog, without changing any record.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
  final IncomeRecyclerAdapter adapter;

  DialogCancelListener(IncomeRecyclerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    dialog.cancel();
  }
}
