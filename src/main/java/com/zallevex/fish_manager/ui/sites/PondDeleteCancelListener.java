/*
 * Cancels the pond delete dialog when its cancel button is pressed, leaving stored ponds and the
 * list as they were.
 */
package com.zallevex.fish_manager.ui.sites;

import android.content.DialogInterface;

class PondDeleteCancelListener implements DialogInterface.OnClickListener {
  final PondsRecyclerAdapter adapter;

  PondDeleteCancelListener(PondsRecyclerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
