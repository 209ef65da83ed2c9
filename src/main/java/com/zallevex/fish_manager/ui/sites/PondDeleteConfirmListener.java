/*
 * Deletes one pond when the delete dialog is confirmed. It then queries the site's remaining ponds
 * into a fresh cursor and swaps it into the list adapter, so the removed row disappears before the
 * dialog closes.
 */
package com.zallevex.fish_manager.ui.sites;

import android.content.DialogInterface;
import android.database.Cursor;

class PondDeleteConfirmListener implements DialogInterface.OnClickListener {
  final PondsRecyclerAdapter adapter;
  final String pondUid;

  PondDeleteConfirmListener(PondsRecyclerAdapter adapter, String pondUid) {
    this.adapter = adapter;
    this.pondUid = pondUid;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.adapter.pondAdapter.deleteRecord(this.pondUid);
    Cursor cursor =
        this.adapter.pondAdapter.getAllBySite(this.adapter.siteUid);
    this.adapter.swapCursor(cursor);
    dialog.dismiss();
  }
}
