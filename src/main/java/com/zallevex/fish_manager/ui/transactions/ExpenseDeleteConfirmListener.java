/*
 * Deletes one row of the expense list once the user confirms, and sends the delete to the fish
 * addition store, the feed store or the expense store according to the row's type column. It then
 * closes the row cursor and reloads the whole list into the adapter. The cursor must already sit
 * on the row being deleted when the click arrives.
 */
package com.zallevex.fish_manager.ui.transactions;

import app.util.FormHelper;

import com.zallevex.fish_manager.db.adapter.FeedAdapter;
import com.zallevex.fish_manager.db.adapter.FishAdditionAdapter;

class ExpenseDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ExpenseRecyclerAdapter adapter;
    final android.database.Cursor cursor;
    final String id;

    ExpenseDeleteConfirmListener(ExpenseRecyclerAdapter adapter, android.database.Cursor cursor, String id) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.id = id;
    }

    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int i) {
        String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        String fish_addition_id = cursor.getString(cursor.getColumnIndexOrThrow("fish_addition_id"));
        String feed_id = cursor.getString(cursor.getColumnIndexOrThrow("feed_id"));
        // Only an exact FISH or FEEDS is routed elsewhere, and any other value deletes by the
        // stored expense id. A null type makes the switch throw NullPointerException.
        switch (type) {
            case "FISH": // Fish addition
                FishAdditionAdapter.getInstance().deleteRecord(fish_addition_id);
                break;
            case "FEEDS": // Feed
                FeedAdapter.getInstance().deleteRecord(feed_id);
                break;
            default:
                adapter.expenseAdapter.deleteRecord(id);
                break;
        }
        FormHelper.closeCursor(cursor);
        //Get all records and show them on list
        android.database.Cursor expenseCursor = adapter.expenseAdapter.fetchAllRecords();
        adapter.swapCursor(expenseCursor);
    }
}
