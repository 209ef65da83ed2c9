/*
 * Converts between ReminderModel objects and rows of the reminders table. setBindings feeds
 * DatabaseAdapter's writes, and buildModelInstance rebuilds a model from a cursor row. The
 * remaining methods list, filter and look up single reminders.
 */
package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zallevex.fish_manager.app.WalletApplication;
import app.model.ReminderModel;

/**
 * Reads and writes ReminderModel rows of the reminders table, one field a column.
 */
public class ReminderAdapter extends DatabaseAdapter<ReminderModel> {

	public static ReminderAdapter getInstance() {
		return WalletApplication.getReminderAdapter();
	}

	public ReminderAdapter(SQLiteDatabase db) {
		super(db, "reminders", new String[] { "date", "title", "message", "time", "repeat",
				"repeat_no", "repeat_type", "active", "next_fire_time" });
	}

	@Override
	public void addRecord(ReminderModel reminder, UpdateMethod method) {
		super.addRecord(reminder, method);
	}

	@Override
	protected SQLiteStatement setBindings(SQLiteStatement stmt, ReminderModel reminder) {
		// Positions 1 to 9 follow the constructor's column order, and uid takes position 10.
		// next_fire_time is the only numeric column and is bound as a long. The rest are strings
		// and must be non-null, since bindString rejects null.
		stmt.clearBindings();
		stmt.bindString(1, reminder.getDate());
		stmt.bindString(2, reminder.getTitle());
		stmt.bindString(3, reminder.getMessage());
		stmt.bindString(4, reminder.getTime());

		stmt.bindString(5, reminder.getRepeat());
		stmt.bindString(6, reminder.getRepeatNo());
		stmt.bindString(7, reminder.getRepeatType());
		stmt.bindString(8, reminder.getActive());
		stmt.bindLong(9, reminder.getNextFireTime());
		stmt.bindString(10, reminder.getUid());
		return stmt;
	}

	@Override
	public ReminderModel buildModelInstance(Cursor cursor) {
		// Reads each column by name from the cursor's current row. Unlike the site and pond
		// adapters, it does not read sync_status, so the model's sync status is not set here.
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

		ReminderModel model = new ReminderModel();
		model.setUid(uid);
		model.setTitle(title);
		model.setMessage(message);
		model.setDate(date);
		model.setTime(time);
		model.setRepeat(repeat);
		model.setRepeatNo(repeatNo);
		model.setRepeatType(repeatType);
		model.setActive(active);
		model.setNextFireTime(nextFireTime);

		return model;
	}

	public Cursor fetchAllRecords(String orderBy) {
		return mDb.query(mTableName, null, null, null, null, null, orderBy);
	}

	public Cursor fetchRemindersFilter(String constraint) {

		// Matches the constraint as a substring of title or message by wrapping it in %. No order
		// is requested for the results.
		String like = "%" + constraint + "%";
		String query = "SELECT * FROM reminders WHERE title like ? OR message like ?";
		return mDb.rawQuery(query, new String[] { like, like });

	}

	public Cursor getReminder(String uid) {
		// Returns a cursor on its first row, for the caller to close, or null when no reminder has
		// this uid.
		Cursor cursor = mDb.query(mTableName, null, "uid = ?", new String[] { uid }, null,
				null, null);
		if (cursor != null && cursor.moveToFirst())
			return cursor;
		else
			return null;
	}
}
