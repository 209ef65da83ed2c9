/*
 * Positive-button handler for the fish reduction delete prompt. It deletes the reduction row by
 * its uid and has the income store delete the records kept for that same reduction uid, then
 * cancels the dialog.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.content.DialogInterface;
import android.database.Cursor;

import com.zallevex.fish_manager.db.adapter.IncomeAdapter;

class ConfirmFishReductionDeleteListener implements DialogInterface.OnClickListener {

    final FishReductionRecyclerAdapter adapter;
    final String uid;

    ConfirmFishReductionDeleteListener(FishReductionRecyclerAdapter fishReductionRecyclerAdapter, String s) {
        this.adapter = fishReductionRecyclerAdapter;
        uid = s;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        adapter.fishReductionAdapter.deleteRecord(uid);
        IncomeAdapter.getInstance().deleteAllForFishReduction(uid);
        dialogInterface.cancel();
        // The list is rebuilt from a fresh query, newest date first, so the removed row no longer
        // shows.
        Cursor cursor = adapter.fishReductionAdapter.fetchAllRecords("date DESC ");
        adapter.changeCursor(cursor);
    }
}
