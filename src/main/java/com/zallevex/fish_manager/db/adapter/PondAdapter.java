/*
 * Maps pond records between PondModel objects and the ponds table, on top of DatabaseAdapter's
 * generic insert, update and delete. Writes go through setBindings, and reads go through
 * buildModelInstance, which also loads the pond's site through SiteAdapter. The remaining methods
 * are site-scoped queries and single-row lookups. Deleting a pond first clears the rows that seven
 * other adapters keep for it, then removes the pond row itself.
 */
package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zallevex.fish_manager.app.WalletApplication;
import app.model.PondModel;
import app.util.FormHelper;

public class PondAdapter extends DatabaseAdapter<PondModel> {

	/**
	 * Returns the adapter that WalletApplication holds instead of building a new one.
	 */
	public static PondAdapter getInstance() {
		return WalletApplication.getPondAdapter();
	}

	/**
	 * The order of this column list fixes bind positions 1 to 8 in setBindings, so the two must
	 * change together.
	 */
	public PondAdapter(SQLiteDatabase db) {
		super(db, "ponds", new String[] { "name", "site_id", "type", "length", "width",
				"depth", "date_constructed", "notes" });
	}

	@Override
	public void addRecord(PondModel pond, UpdateMethod method) {
		super.addRecord(pond, method);
	}

	@Override
	protected SQLiteStatement setBindings(SQLiteStatement stmt, PondModel pond) {
		// Positions follow the constructor's column order, and uid takes position 9 after them. A
		// pond with no site is stored with an empty site_id. bindString rejects null, so name,
		// type, date and notes must be set.
		stmt.clearBindings();
		stmt.bindString(1, pond.getName());
		stmt.bindString(2, pond.getSite() == null ? "" : pond.getSite().getUid());
		stmt.bindString(3, pond.getType());
		stmt.bindDouble(4, pond.getLength());
		stmt.bindDouble(5, pond.getWidth());
		stmt.bindDouble(6, pond.getDepth());
		stmt.bindString(7, pond.getDateConstructed());
		stmt.bindString(8, pond.getNotes());
		stmt.bindString(9, pond.getUid());
		return stmt;
	}

	@Override
	public PondModel buildModelInstance(Cursor cursor) {

		// The cursor must already sit on a row. getColumnIndexOrThrow throws if a column is
		// missing from the result, so the query that feeds this method must return all columns, as
		// the null projections in this adapter do.
		String siteId = cursor.getString(cursor.getColumnIndexOrThrow("site_id"));
		String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		String dateConstructed = cursor.getString(cursor.getColumnIndexOrThrow("date_constructed"));
		String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
		float length = cursor.getFloat(cursor.getColumnIndexOrThrow("length"));
		float width = cursor.getFloat(cursor.getColumnIndexOrThrow("width"));
		float depth = cursor.getFloat(cursor.getColumnIndexOrThrow("depth"));
		String notes = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
		String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
		String syncStatus = cursor.getString(cursor.getColumnIndexOrThrow("sync_status"));


		PondModel model = new PondModel();
		model.setName(name);
		model.setDateConstructed(dateConstructed);
		model.setType(type);
		model.setLength(length);
		model.setWidth(width);
		model.setDepth(depth);
		model.setNotes(notes);
		model.setUid(uid);
		model.setSyncStatus(syncStatus);
		
		// The site costs a second query per pond. When getSite finds no row, the model is left
		// without a site.
		if(!FormHelper.isBlank(siteId)) {
			SiteAdapter adapter = SiteAdapter.getInstance();
			Cursor siteCursor = adapter.getSite(siteId);
			if (siteCursor != null)
				model.setSite(adapter.buildModelInstance(siteCursor));
			FormHelper.closeCursor(siteCursor);
		}

		return model;
	}

	/**
	 * Counts matching rows with getCount. A null siteId gives 0 without running a query.
	 */
	public int countBySite(String siteId) {
		int count = 0;
		if (siteId != null) {
			Cursor cursor = mDb.query(mTableName, null, "site_id = ? ", new String[] { siteId }, null, null,
					null);

			if (cursor != null) {
				count = cursor.getCount();
				FormHelper.closeCursor(cursor);
			}
		}
		return count;
	}

	public void deleteAllForSite(String siteId) {
		mDb.delete(mTableName, "site_id = ?", new String[] { siteId });
	}

	// Removes every record tied to the pond before the pond itself
	@Override
	public boolean deleteRecord(String uid) {
		ExpenseAdapter expenseAdapter = ExpenseAdapter.getInstance();
		IncomeAdapter incomeAdapter = IncomeAdapter.getInstance();
		FeedAdapter feedAdapter = FeedAdapter.getInstance();
		ReducedFeedsAdapter reducedFeedAdapter = ReducedFeedsAdapter.getInstance();
		FishAdditionAdapter additionAdapter = FishAdditionAdapter.getInstance();
		FishReductionAdapter reductionAdapter = FishReductionAdapter.getInstance();
		TaskAdapter taskAdapter = TaskAdapter.getInstance();

		expenseAdapter.deleteAllForPond(uid);
		incomeAdapter.deleteAllForPond(uid);
		feedAdapter.deleteAllForPond(uid);
		reducedFeedAdapter.deleteAllForPond(uid);
		additionAdapter.deleteAllForPond(uid);
		reductionAdapter.deleteAllForPond(uid);
		taskAdapter.deleteAllForPond(uid);

		// getID turns the uid into the row id that the base deleteRecord takes, and the base
		// method's result is what this method returns.
		return super.deleteRecord(getID(uid));
	}

	public Cursor fetchAllRecords(String orderBy) {
		return mDb.query(mTableName, null, null, null, null, null, orderBy);
	}

	public Cursor fetchAllRecords(String orderBy, String selection) {
		System.out.println("selection============="+selection);
		return mDb.query(mTableName, null, selection, null, null, null, orderBy);
	}
	public Cursor getAllBySite(String siteId) {
		if (siteId != null)
			return mDb.query(mTableName, null, "site_id = ?", new String[] { siteId }, null, null,
					"name COLLATE NOCASE ASC");
		return null;
	}

	/**
	 * Besides the site's ponds, this also returns the row whose uid is default, whatever its
	 * site_id. Names sort without regard to case. A null siteId gives null rather than an empty
	 * cursor.
	 */
	public Cursor getAllBySiteSelection(String siteId) {
		if (siteId != null)
			return mDb.query(mTableName, null, "site_id = ? OR uid=?", new String[] { siteId,"default" }, null, null,
					"name COLLATE NOCASE ASC");
		return null;
	}

	/**
	 * Returns a cursor already moved to its first row, which the caller must close, or null when
	 * no pond has this uid. An empty cursor is closed here before returning.
	 */
	public Cursor getPond(String uid) {
		Cursor cursor = mDb.query(mTableName, null, "uid = ?", new String[] { uid }, null,
				null, null);
		if (cursor != null && cursor.moveToFirst())
			return cursor;
		FormHelper.closeCursor(cursor);
		return null;
	}
}
