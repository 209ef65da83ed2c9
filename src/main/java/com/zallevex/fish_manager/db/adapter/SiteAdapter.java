/*
 * Maps sites between SiteModel and the sites table, and carries out the removal of a site's data.
 * Deleting a site clears its rows held by seven other adapters, then its ponds, then the site row
 * itself. PondAdapter and ReducedFeedsAdapter rebuild a record's site through getSite and
 * buildModelInstance here.
 */
package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zallevex.fish_manager.app.WalletApplication;
import app.model.SiteModel;

/**
 * Reads and writes SiteModel rows of the sites table, one field a column. setBindings and
 * buildModelInstance must keep this mapping in step.
 */
public class SiteAdapter extends DatabaseAdapter<SiteModel> {

	public static SiteAdapter getInstance() {
		return WalletApplication.getSiteAdapter();
	}

	public SiteAdapter(SQLiteDatabase db) {
		super(db, "sites", new String[] { "name", "location", "date_established", "notes" });
	}

	@Override
	public void addRecord(SiteModel site, UpdateMethod method) {
		super.addRecord(site, method);
	}

	@Override
	protected SQLiteStatement setBindings(SQLiteStatement stmt, SiteModel site) {
		// Positions 1 to 4 follow the constructor's column order, and uid is bound at 5. Every
		// field must be non-null, since bindString rejects null.
		stmt.clearBindings();
		stmt.bindString(1, site.getName());
		stmt.bindString(2, site.getLocation());
		stmt.bindString(3, site.getDateEstablished());
		stmt.bindString(4, site.getNotes());
		stmt.bindString(5, site.getUid());
		return stmt;
	}

	@Override
	public SiteModel buildModelInstance(Cursor cursor) {
		// Needs a cursor on a row that has every column, including uid and sync_status, which are
		// not in the constructor's column list.
		String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		String location = cursor.getString(cursor.getColumnIndexOrThrow("location"));
		String dateEstablished = cursor.getString(cursor.getColumnIndexOrThrow("date_established"));
		String notes = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
		String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
		String syncStatus = cursor.getString(cursor.getColumnIndexOrThrow("sync_status"));

		SiteModel model = new SiteModel();
		model.setName(name);
		model.setLocation(location);
		model.setDateEstablished(dateEstablished);
		model.setNotes(notes);
		model.setUid(uid);
		model.setSyncStatus(syncStatus);
		return model;
	}

	// Removes every record tied to the site, its ponds last, before the site itself
	@Override
	public boolean deleteRecord(String uid) {
		ExpenseAdapter expenseAdapter = ExpenseAdapter.getInstance();
		IncomeAdapter incomeAdapter = IncomeAdapter.getInstance();
		FeedAdapter feedAdapter = FeedAdapter.getInstance();
		ReducedFeedsAdapter reducedFeedAdapter = ReducedFeedsAdapter.getInstance();
		PondAdapter pondAdapter = PondAdapter.getInstance();
		FishAdditionAdapter additionAdapter = FishAdditionAdapter.getInstance();
		FishReductionAdapter reductionAdapter = FishReductionAdapter.getInstance();
		TaskAdapter taskAdapter = TaskAdapter.getInstance();

		expenseAdapter.deleteAllForSite(uid);
		incomeAdapter.deleteAllForSite(uid);
		feedAdapter.deleteAllForSite(uid);
		reducedFeedAdapter.deleteAllForSite(uid);
		additionAdapter.deleteAllForSite(uid);
		reductionAdapter.deleteAllForSite(uid);
		taskAdapter.deleteAllForSite(uid);
		// Ponds are removed with a plain delete by site_id rather than through
		// PondAdapter.deleteRecord, so the per-pond cleanup does not run here. The site-wide
		// deletes above cover rows that carry this site_id.
		pondAdapter.deleteAllForSite(uid);

		return super.deleteRecord(getID(uid));
	}

	@Override
	public Cursor fetchAllRecords() {
		// Unlike the overload below, this includes the row with uid default, and it always sorts
		// by name regardless of case.
		return mDb.query(mTableName, null, null, null, null, null, "name COLLATE NOCASE ASC");
	}

	public Cursor fetchAllRecords(String orderBy) {
		// Leaves out the row with uid default and sorts by whatever orderBy holds; a null orderBy
		// leaves the order to SQLite.
		return mDb.query(mTableName, null, "uid <> 'default'", null, null, null, orderBy);
	}

	public Cursor getSite(String uid) {
		// Returns a cursor on its first row or null. The callers in this document close it after
		// building the model.
		Cursor cursor = mDb.query(mTableName, null, "uid = ?", new String[] { uid }, null,
				null, null);
		if (cursor != null && cursor.moveToFirst())
			return cursor;
		else
			return null;
	}
}
