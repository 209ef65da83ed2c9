/*
 * Handles the confirm button of a delete dialog for an income list row, then reloads all records
 * into the adapter.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.content.DialogInterface;
import android.database.Cursor;

import com.zallevex.fish_manager.db.adapter.FishReductionAdapter;

import app.util.FormHelper;

class DeleteRecordListener implements DialogInterface.OnClickListener {
  final IncomeRecyclerAdapter adapter;
  final Cursor cursor;
  final String recordId;

  DeleteRecordListener(IncomeRecyclerAdapter adapter, Cursor cursor, String recordId) {
    this.adapter = adapter;
    this.cursor = cursor;
    this.recordId = recordId;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    // Reads from the cursor's current position, so the cursor must already sit on the row being
    // deleted.
    String id_type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
    String fish_reduction_id =
        cursor.getString(cursor.getColumnIndexOrThrow("fish_reduction_id"));
    // Rows of type FISH are deleted through their fish_reduction_id; any other type is deleted by
    // recordId.
    if ("FISH".equals(id_type)) {
      FishReductionAdapter.getInstance().deleteRecord(fish_reduction_id);
    } else {
      adapter.incomeAdapter.deleteRecord(recordId);
    }
    // The old cursor is closed before a fresh query of all records is swapped into the adapter.
    FormHelper.closeCursor(cursor);
    // Reload the new cursor
    Cursor c = adapter.incomeAdapter.fetchAllRecords();
    adapter.swapCursor(c);
  }
}
