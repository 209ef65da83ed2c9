package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zallevex.fish_manager.app.WalletApplication;
import app.model.FishRecord;

/**
 * Reminders are held in FishRecord fields reused for the reminder columns: name holds date, code
 * title, description message, notes time, date repeat, category repeat_no, type repeat_type,
 * reference active, and timestamp next_fire_time.
 */
public class ReminderAdapter extends DatabaseAdapter<FishRecord> {

	public static ReminderAdapter getInstance() {
		return WalletApplication.getReminderAdapter();
	}

	public ReminderAdapter(SQLiteDatabase db) {
		super(db, "reminders", new String[] { "date", "title", "message", "time", "repeat",
				"repeat_no", "repeat_type", "active", "next_fire_time" });
	}

	@Override
	public void addRecord(FishRecord type, UpdateMethod method) {
		super.addRecord(type, method);
	}

	@Override
	protected SQLiteStatement setBindings(SQLiteStatement stmt, FishRecord type) {
		stmt.clearBindings();
		// Binding order follows the column list and must stay in step with the mapping in
		// buildModelInstance. The uid is bound tenth.
		stmt.bindString(1, type.getName());
		stmt.bindString(2, type.getCode());
		stmt.bindString(3, type.getDescription());
		stmt.bindString(4, type.getNotes());

		stmt.bindString(5, type.getDate());
		stmt.bindString(6, type.getCategory());
		stmt.bindString(7, type.getType());
		stmt.bindString(8, type.getReference());
		stmt.bindLong(9, type.getTimestamp());
		stmt.bindString(10, type.getUid());
		return stmt;
	}

	@Override
	public FishRecord buildModelInstance(Cursor cursor) {
		String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
		String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		String message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
		String time = cursor.getString(cursor.getColumnIndexOrThrow("time"));
		String repeat = cursor.getString(cursor.getColumnIndexOrThrow("repeat"));
		String repeatNo = cursor.getString(cursor.getColumnIndexOrThrow("repeat_no"));
		String repeatType = cursor.getString(cursor.getColumnIndexOrThrow("repeat_type"));
		String active = cursor.getString(cursor.getColumnIndexOrThrow("active"));
		String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
		long nextFireTime = cursor.getLong(cursor.getColumnIndexOrThrow("next_fire_time"));

		FishRecord model = new FishRecord();
		model.setUid(uid);
		model.setCode(title);
		model.setDescription(message);
		model.setName(date);
		model.setNotes(time);
		model.setDate(repeat);
		model.setCategory(repeatNo);
		model.setType(repeatType);
		model.setReference(active);
		model.setTimestamp(nextFireTime);

		return model;
	}

	public Cursor fetchAllRecords(String orderBy) {
		return mDb.query(mTableName, null, null, null, null, null, orderBy);
	}

	/**
	 * Matches the constraint as a substring of either title or message.
	 */
	public Cursor fetchRemindersFilter(String constraint) {

		String like = "%" + constraint + "%";
		String query = "SELECT * FROM reminders WHERE title like ? OR message like ?";
		return mDb.rawQuery(query, new String[] { like, like });

	}

	/**
	 * Returns a cursor already on its first row, or null when no reminder matches.
	 */
	public Cursor getReminder(String uid) {
		Cursor cursor = mDb.query(mTableName, null, "uid = ?", new String[] { uid }, null,
				null, null);
		if (cursor != null && cursor.moveToFirst())
			return cursor;
		else
			return null;
	}
}
