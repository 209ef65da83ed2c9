/*
 * Stores and queries feed reduction records in the reduced_feeds table, each tied to a feed name
 * and optionally to a site and a pond. setBindings and buildModelInstance convert between
 * FeedReduction and a row, and resolve the linked feed name, site and pond through their own
 * adapters. The other methods delete by owner, filter by text, type or period, and produce
 * per-day, per-month or per-year totals. Those totals come from joining a generated list of period
 * keys against the table. In the filtering methods, the string default passed as a feed name or
 * site id means no filter on that column.
 */
package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.app.model.FeedReduction;
import app.util.FormHelper;

import java.util.ArrayList;
import java.util.List;

public class ReducedFeedsAdapter extends DatabaseAdapter<FeedReduction> {

	public static ReducedFeedsAdapter getInstance() {
		return WalletApplication.getReducedFeedsAdapter();
	}

	/**
	 * Bind positions 1 to 10 in setBindings follow this column order.
	 */
	public ReducedFeedsAdapter(SQLiteDatabase db) {
		super(db, "reduced_feeds", new String[] { "quantity", "remark", "date", "feed_name_id",
				"description", "fed_by", "specific_to_site", "site_id", "specific_to_pond",
				"pond_id" });
	}

	@Override
	public void addRecord(FeedReduction feedReduction, UpdateMethod method) {
		super.addRecord(feedReduction, method);
	}

	@Override
	protected SQLiteStatement setBindings(SQLiteStatement stmt, FeedReduction feedReduction) {
		// uid is bound at 11, after the columns. fedBy, site and pond fall back to empty strings
		// when null. Every other value is bound as it is, and bindString rejects null, so the feed
		// name, remark, date, description and both specific-to flags must be set.
		stmt.clearBindings();
		stmt.bindDouble(1, feedReduction.getQuantity());
		stmt.bindString(2, feedReduction.getRemark());
		stmt.bindString(3, feedReduction.getDate());
		stmt.bindString(4, feedReduction.getFeedName().getUid());
		stmt.bindString(5, feedReduction.getDescription());
		stmt.bindString(6, feedReduction.getFedBy() == null ? "" : feedReduction.getFedBy());
		stmt.bindString(7, feedReduction.getSpecificToSite());
		stmt.bindString(8, feedReduction.getSite() == null ? "" : feedReduction.getSite().getUid());
		stmt.bindString(9, feedReduction.getSpecificToPond());
		stmt.bindString(10, feedReduction.getPond() == null ? "" : feedReduction.getPond().getUid());
		stmt.bindString(11, feedReduction.getUid());
		return stmt;
	}

	@Override
	public FeedReduction buildModelInstance(Cursor cursor) {

		// The cursor must be on a row. A blank site or pond id leaves that link unset, but the
		// feed name is looked up every time.
		String remark = cursor.getString(cursor.getColumnIndexOrThrow("remark"));
		float quantity = cursor.getFloat(cursor.getColumnIndexOrThrow("quantity"));
		String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
		String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
		String feedNameId = cursor.getString(cursor.getColumnIndexOrThrow("feed_name_id"));
		String syncStatus = cursor.getString(cursor.getColumnIndexOrThrow("sync_status"));
		String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
		String fedBy = cursor.getString(cursor.getColumnIndexOrThrow("fed_by"));
		String specificToSite = cursor.getString(cursor.getColumnIndexOrThrow("specific_to_site"));
		String relatedSite = cursor.getString(cursor.getColumnIndexOrThrow("site_id"));
		String specificToPond = cursor.getString(cursor.getColumnIndexOrThrow("specific_to_pond"));
		String relatedPond = cursor.getString(cursor.getColumnIndexOrThrow("pond_id"));

		FeedNameAdapter feedNameAdapter = FeedNameAdapter.getInstance();
		Cursor feedNameCursor = feedNameAdapter.getFeedName(feedNameId);

		FeedReduction model = new FeedReduction();
		model.setFeedName(feedNameAdapter.buildModelInstance(feedNameCursor));
		FormHelper.closeCursor(feedNameCursor);
		model.setRemark(remark);
		model.setQuantity(quantity);
		model.setDate(date);
		model.setUid(uid);
		model.setFedBy(fedBy);
		model.setDescription(description);
		model.setSyncStatus(syncStatus);
		model.setSpecificToSite(specificToSite);
		model.setSpecificToPond(specificToPond);

		if (!FormHelper.isBlank(relatedSite)) {

			SiteAdapter siteAdapter = SiteAdapter.getInstance();
			Cursor siteCursor = siteAdapter.getSite(relatedSite);
			if (siteCursor != null)
				model.setSite(siteAdapter.buildModelInstance(siteCursor));
			FormHelper.closeCursor(siteCursor);
		}

		if (!FormHelper.isBlank(relatedPond)) {

			PondAdapter pondAdapter = PondAdapter.getInstance();
			Cursor pondCursor = pondAdapter.getPond(relatedPond);
			// PondAdapter.buildModelInstance also loads the pond's own site. One reduction can
			// therefore cost up to four lookups: feed name, site, pond and the pond's site.
			if (pondCursor != null)
				model.setPond(pondAdapter.buildModelInstance(pondCursor));
			FormHelper.closeCursor(pondCursor);
		}

		return model;
	}

	public void deleteAllForFeedName(String feedNameId) {
		mDb.delete(mTableName, "feed_name_id = ?", new String[] { feedNameId });
	}

	/**
	 * PondAdapter and SiteAdapter call deleteAllForPond and deleteAllForSite before removing their
	 * own rows.
	 */
	public void deleteAllForPond(String pondId) {
		mDb.delete(mTableName, "pond_id = ?", new String[] { pondId });
	}

	public void deleteAllForSite(String siteId) {
		mDb.delete(mTableName, "site_id = ?", new String[] { siteId });
	}

	public Cursor fetchAllRecords(String orderBy) {
		return mDb.query(mTableName, null, null, null, null, null, orderBy);
	}

	public Cursor fetchAllRecords(String orderBy, String selection) {
		System.out.println("selection============="+selection);
		return mDb.query(mTableName, null, selection, null, null, null, orderBy);
	}

	/**
	 * type is matched against the remark column. A period applies only when both dates are
	 * non-blank. For example, type X with dateFrom set but dateTo blank gives just remark = X, and
	 * a blank type with no dates returns every row. Results always come newest first.
	 */
	public Cursor fetchAllRecordsByTypeAndPeriod(String type, String dateFrom, String dateTo) {

		if (FormHelper.isBlank(type)) {
			if (!FormHelper.isBlank(dateFrom) && !FormHelper.isBlank(dateTo))
				return mDb.query(mTableName, null, "date BETWEEN ? AND ?",
						new String[] { dateFrom, dateTo }, null, null, "date DESC");
			return mDb.query(mTableName, null, null, null, null, null, "date DESC");
		} else if (!FormHelper.isBlank(dateFrom) && !FormHelper.isBlank(dateTo))
			return mDb.query(mTableName,
					null, "remark = ? AND date BETWEEN ? AND ?",
					new String[] { type, dateFrom, dateTo }, null, null, "date DESC");

		return mDb.query(mTableName, null, "remark = ?", new String[] { type }, null, null, "date DESC");
	}
	public Cursor fetchByFilter(String constraint) {

		// The constraint is wrapped in % for a substring match and bound to all seven
		// placeholders; a null constraint becomes the text null. The LEFT JOINs keep reductions
		// that lack a site, pond or feed name; for those, the joined names are NULL and never
		// match. quantity is compared as text, so 2 matches 12 and 2.5.
		String like = "%" + constraint + "%";
		String query = "SELECT e.* FROM " + "reduced_feeds" + " e " + "LEFT JOIN " + "sites"
				+ " s ON e.site_id = s.uid " + "LEFT JOIN " + "ponds" + " p ON e.pond_id = p.uid "
				+ "LEFT JOIN " + "feed_names" + " fn ON e.feed_name_id = fn.uid "
				+ " WHERE (s.name like ? OR e.description like ? "
				+ " OR fn.name like ? " + " OR p.name like ? "
				+ " OR e.fed_by like ? " + " OR e.quantity like ? OR e.date like ? ) ORDER BY e.date desc";
		return mDb.rawQuery(query, new String[] { like, like, like, like, like, like, like });

	}
	public Cursor getDailyFeedReductions(String startDate, String endDate, String feedNameId, String siteId) {

		// Each key from getDayKeysBetween becomes one placeholder in a union of single-row selects
		// aliased t. For keys 01-30 and 01-31 this gives (select ? as month union select ? as
		// month) as t. args starts with those two keys, and the date, feed and site values are
		// appended below in the order their placeholders appear.
		List<String> monthKeys = FormHelper.getDayKeysBetween(startDate, endDate);
		List<String> args = new ArrayList<>(monthKeys);
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < monthKeys.size(); i++) {
			sb.append("select ");
			sb.append("?");
			sb.append(" as month  ");
			sb.append((i == monthKeys.size() - 1) ? ") as t " : " union ");
		}

		// sql to transpose columns to rows for days
		String query = "SELECT t.month as month_a, SUM(quantity) as total, feed_name_id  FROM " + sb.toString()
				+ " LEFT JOIN " + "reduced_feeds" + " on t.month= strftime('%m-%d', " + "date" + ") AND "
				+ "date" + " BETWEEN ? AND ? "
				+ (feedNameId.equals("default") ? "" : " AND feed_name_id= ? ");
		// A key matches only when it equals strftime('%m-%d', date). The date, feed name and site
		// filters sit in the LEFT JOIN's ON clause rather than a WHERE, so every key still yields
		// a row. A key with no matching reduction gets a NULL total and a NULL feed_name_id.
		// Grouping by key and feed name gives one total per feed name per key.
		args.add(startDate);
		args.add(endDate);
		// equals is called on feedNameId and siteId, so both must be non-null; the string default
		// skips that filter.
		if (!feedNameId.equals("default"))
			args.add(feedNameId);
		if (!siteId.equals("default")) {
			query += " AND site_id= ? ";
			args.add(siteId);
		}
		query += " group by t.month, feed_name_id";
		return mDb.rawQuery(query, args.toArray(new String[0]));

	}

	/**
	 * Lists each fed_by value once, sorted. Rows stored with an empty fed_by are left out;
	 * setBindings writes the empty string when no fedBy is set.
	 */
	public Cursor getFedBy() {
		String query = "select distinct fed_by from reduced_feeds where fed_by is not '' order by fed_by";
		return mDb.rawQuery(query, null);
	}

	public Cursor getFeedReductions(String startDate, String endDate, String feedNameId, String siteId) {

		// Works like the daily query, but takes keys from getMonthKeysBetween and compares them
		// with strftime('%Y-%m', date). Because the year is part of the key, a range that crosses
		// a year boundary keeps months of different years apart.
		List<String> monthKeys = FormHelper.getMonthKeysBetween(startDate, endDate);
		List<String> args = new ArrayList<>(monthKeys);
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < monthKeys.size(); i++) {
			sb.append("select ");
			sb.append("?");
			sb.append(" as month  ");
			sb.append((i == monthKeys.size() - 1) ? ") as t " : " union ");
		}

		// sql to transpose columns to rows for months
		String query = "SELECT t.month as month_a, SUM(quantity) as total, feed_name_id  FROM " + sb.toString()
				+ " LEFT JOIN " + "reduced_feeds" + " on t.month= strftime('%Y-%m', " + "date" + ") AND "
				+ "date" + " BETWEEN ? AND ? "
				+ (feedNameId.equals("default") ? "" : " AND feed_name_id= ? ");
		args.add(startDate);
		args.add(endDate);
		if (!feedNameId.equals("default"))
			args.add(feedNameId);
		if (!siteId.equals("default")) {
			query += " AND site_id= ? ";
			args.add(siteId);
		}
		query += " group by t.month, feed_name_id";
		return mDb.rawQuery(query, args.toArray(new String[0]));

	}

	public Cursor getFeedReductionsYearly(String startDate, String endDate, String feedNameId, String siteId) {
		// Yearly variant: keys from getYearsBetween are compared with strftime('%Y', date), giving
		// one total per year and feed name.
		List<String> monthKeys = FormHelper.getYearsBetween(startDate, endDate);
		List<String> args = new ArrayList<>(monthKeys);
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < monthKeys.size(); i++) {
			sb.append("select ");
			sb.append("?");
			sb.append(" as month  ");
			sb.append((i == monthKeys.size() - 1) ? ") as t " : " union ");
		}

		// sql to transpose columns to rows for years
		String query = "SELECT t.month as month_a, SUM(quantity) as total, feed_name_id  FROM " + sb.toString()
				+ " LEFT JOIN " + "reduced_feeds" + " on t.month= strftime('%Y', " + "date" + ") AND "
				+ "date" + " BETWEEN ? AND ? "
				+ (feedNameId.equals("default") ? "" : " AND feed_name_id= ? ");
		args.add(startDate);
		args.add(endDate);
		if (!feedNameId.equals("default"))
			args.add(feedNameId);
		if (!siteId.equals("default")) {
			query += " AND site_id= ? ";
			args.add(siteId);
		}
		query += " group by t.month, feed_name_id";
		return mDb.rawQuery(query, args.toArray(new String[0]));

	}

	/**
	 * Returns a cursor on its first row or null. A non-null result is the caller's to close.
	 */
	public Cursor getReducedFeed(String uid) {
		Cursor cursor = mDb.query(mTableName, null, "uid = ?", new String[] { uid }, null,
				null, null);
		if (cursor != null && cursor.moveToFirst())
			return cursor;
		else
			return null;
	}

	public float getReducedFeedTotal(String startDate, String endDate, String siteId, String feedNameId) {
		String query;
		// Arguments are added in placeholder order: feed name, then both dates when given, then
		// site. The dates are dropped only when both are null.
		List<String> args = new ArrayList<>();
		args.add(feedNameId);
		if (startDate == null && endDate == null) {
			query = "SELECT SUM(quantity) AS total FROM reduced_feeds WHERE "
					+ "feed_name_id= ? "
					+ (!siteId.equals("default") ? " AND site_id= ? " : "");
		} else {
			query = "SELECT SUM(quantity) AS total FROM reduced_feeds WHERE "
					+ "feed_name_id= ? AND " + "date" + " BETWEEN ? AND ? "
					+ (!siteId.equals("default") ? " AND site_id= ? " : "");
			args.add(startDate);
			args.add(endDate);
		}
		if (!siteId.equals("default"))
			args.add(siteId);
		Cursor cursor = mDb.rawQuery(query, args.toArray(new String[0]));
		// A SUM without GROUP BY yields exactly one row even when nothing matches, so this branch
		// is the one normally taken. The cursor is closed before returning.
		if (cursor.moveToFirst()) {
			float total = cursor.getFloat(cursor.getColumnIndexOrThrow("total"));
			FormHelper.closeCursor(cursor);
			return total;
		} else
			return 0;
	}

	public Cursor getReducedFeedsByPeriod(String startDate, String endDate, String feedNameId, String siteId) {
		List<String> args = new ArrayList<>();
		String query;
		// Without dates, whichever filter comes first must open with WHERE, hence the nested
		// branches. For example, feed default and site S1 give SELECT * FROM reduced_feeds WHERE
		// site_id= ? with args [S1]. With dates, date BETWEEN already opens the WHERE, so later
		// filters simply append with AND.
		if (startDate == null && endDate == null) {
			query = "SELECT * FROM reduced_feeds";
			if (!feedNameId.equals("default")) {
				query += " WHERE feed_name_id= ? ";
				args.add(feedNameId);
				if (!siteId.equals("default")) {
					query += " AND site_id= ? ";
					args.add(siteId);
				}
			} else if (!siteId.equals("default")) {
				query += " WHERE site_id= ? ";
				args.add(siteId);
			}
		} else {
			query = "SELECT * FROM reduced_feeds WHERE date BETWEEN ? AND ? ";
			args.add(startDate);
			args.add(endDate);
			if (!feedNameId.equals("default")) {
				query += " AND feed_name_id= ? ";
				args.add(feedNameId);
			}
			if (!siteId.equals("default")) {
				query += " AND site_id= ? ";
				args.add(siteId);
			}
		}

				// Every path ends with the newest dates first.
				query+= " order by date DESC";
		return mDb.rawQuery(query, args.toArray(new String[0]));
	}
}
