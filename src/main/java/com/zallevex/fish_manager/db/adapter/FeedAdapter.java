/*
 * Stores feed records (feed name, price, quantity, date, description and optional site and pond
 * links) in the feeds table. It converts them to and from FeedModel objects and answers list,
 * search, delete and report queries. Saving goes through the base class, which calls setBindings;
 * reading goes through buildModelInstance, which also loads the linked feed name, site and pond
 * from their own adapters. The report methods share a few conventions: "default" as a site or
 * feed-name id means no filter, two null dates mean no date filter, and arguments are appended in
 * the same order as the ? placeholders they fill.
 */
package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import app.model.FeedModel;
import app.util.FormHelper;

import com.zallevex.fish_manager.app.WalletApplication;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends DatabaseAdapter<FeedModel> {

    /**
     * Returns the application-wide instance held by WalletApplication rather than creating a new
     * adapter, so every caller shares one database handle.
     */
    public static FeedAdapter getInstance() {
        return WalletApplication.getFeedAdapter();

    }

    /**
     * The column array fixes the order that setBindings follows: indices 1 to 9 here, with uid
     * bound after them at 10.
     */
    public FeedAdapter(SQLiteDatabase db) {
        super(db, "feeds", new String[] {"feed_name_id", "price", "quantity", "date", "description", "specific_to_site", "site_id", "specific_to_pond", "pond_id"});
    }

    @Override
    public void addRecord(FeedModel feed, UpdateMethod updateMethod) {

        super.addRecord(feed, updateMethod);
    }

    @Override
    protected SQLiteStatement setBindings(SQLiteStatement statement, FeedModel feed) {
        statement.clearBindings();
        // The feed name is dereferenced directly, so every feed must carry a feed name before it
        // is saved.
        statement.bindString(1, feed.getFeedName().getUid());
        statement.bindDouble(2, feed.getPrice());
        statement.bindDouble(3, feed.getQuantity());
        statement.bindString(4, feed.getDate());
        statement.bindString(5, feed.getDescription());
        statement.bindString(6, feed.getSpecificToSite());
        // A missing site is stored as an empty string rather than NULL. buildModelInstance treats
        // a blank site_id as "no site", so a feed saved without a site reads back without one.
        statement.bindString(7, feed.getSite() == null ? "" : feed.getSite().getUid());
        statement.bindString(8, feed.getSpecificToPond());
        statement.bindString(9, feed.getPond() == null ? "" : feed.getPond().getUid());
        // uid is bound last, after the nine table columns, so the base class's statement must
        // place its uid placeholder tenth.
        statement.bindString(10, feed.getUid());
        return statement;
    }

    /**
     * Builds a FeedModel from the row the cursor is positioned on, then resolves the stored ids
     * into models through the other adapters. For example, a row with a non-blank site_id and an
     * empty pond_id gets a site attached and leaves the pond unset.
     */
    @Override
    public FeedModel buildModelInstance(Cursor cursor) {
        String feedNameId = cursor.getString(cursor.getColumnIndexOrThrow("feed_name_id"));
        String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
        String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        String specificToSite = cursor.getString(cursor.getColumnIndexOrThrow("specific_to_site"));
        String siteId = cursor.getString(cursor.getColumnIndexOrThrow("site_id"));
        String specificToPond = cursor.getString(cursor.getColumnIndexOrThrow("specific_to_pond"));
        String pondId = cursor.getString(cursor.getColumnIndexOrThrow("pond_id"));
        double price = cursor.getDouble(cursor.getColumnIndexOrThrow("price"));
        // Quantity is read back as a float even though setBindings binds it as a double.
        float quantity = cursor.getFloat(cursor.getColumnIndexOrThrow("quantity"));
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        String syncStatus = cursor.getString(cursor.getColumnIndexOrThrow("sync_status"));

        // getFeedName returns a cursor already moved to its first row, which is why
        // buildModelInstance can read it directly. The feed_name_id is expected to match an
        // existing feed_names row.
        FeedNameAdapter feedNameAdapter = FeedNameAdapter.getInstance();
        Cursor feedNameCursor = feedNameAdapter.getFeedName(feedNameId);
        FeedModel feed = new FeedModel();
        feed.setFeedName(feedNameAdapter.buildModelInstance(feedNameCursor));
        feed.setPrice(price);
        feed.setDate(date);
        feed.setQuantity(quantity);
        feed.setDescription(description);
        feed.setUid(uid);
        feed.setSyncStatus(syncStatus);
        feed.setSpecificToSite(specificToSite);
        feed.setSpecificToPond(specificToPond);

        // The lookup is skipped for a blank id, which is how setBindings stores a missing site. A
        // null cursor, meaning no matching site, also leaves the site unset.
        if (!FormHelper.isBlank(siteId)) {
            SiteAdapter siteAdapter = SiteAdapter.getInstance();
            Cursor siteCursor = siteAdapter.getSite(siteId);
            if (siteCursor != null) {
                feed.setSite(siteAdapter.buildModelInstance(siteCursor));
            }
            FormHelper.closeCursor(siteCursor);
        }
        if (!FormHelper.isBlank(pondId)) {
            PondAdapter pondAdapter = PondAdapter.getInstance();
            Cursor pondCursor = pondAdapter.getPond(pondId);
            if (pondCursor != null) {
                feed.setPond(pondAdapter.buildModelInstance(pondCursor));
            }
            FormHelper.closeCursor(pondCursor);
        }
        // This cursor is closed only after its model has been built, because buildModelInstance
        // reads from it.
        FormHelper.closeCursor(feedNameCursor);
        return feed;
    }

    public Cursor getAllByFeedName(String feedName) {
        return mDb.query(mTableName, null, "feed_name_id" + " = ?", new String[] {feedName}, null, null, null);
    }

    /**
     * Returns every feed column, newest date first. siteId must not be null, since it is compared
     * with "default" before any other check.
     */
    public Cursor fetchExpensesByPeriodFeeds(String start, String end, String siteId) {
        String query = "";
        String siteQuery = "";
        List<String> args = new ArrayList<>();
        siteQuery = siteId.equals("default") ? "" : " WHERE " + "site_id" + "= ? ";
        // The date filter is left out only when both bounds are null. With dates S and E and site
        // X, the arguments become [S, E, X], matching the BETWEEN and site_id placeholders in that
        // order.
        if (start == null && end == null) {
            query = "SELECT " + "* " + " FROM " + "feeds " + siteQuery + " " + " ORDER BY date desc ";
        } else {
            query = "SELECT " + "* " + " FROM " + "feeds " + "  WHERE date BETWEEN ? AND ?  " + (siteId.equals("default") ? "" : " AND " + "site_id" + "= ? ") + " ORDER BY date desc";
            args.add(String.valueOf(start));
            args.add(String.valueOf(end));
        }
        // The site argument is appended after the dates in both branches, because its placeholder
        // always comes last in the query text.
        if (!siteId.equals("default")) {
            args.add(siteId);
        }

        return mDb.rawQuery(query, args.toArray(new String[0]));
    }

    /**
     * If either bound is blank, every row is returned, newest first. Otherwise SQL BETWEEN keeps
     * rows whose date lies in the inclusive range, compared as text.
     */
    public Cursor fetchAllRecordsByTypeAndPeriod(String start, String end) {
        if (FormHelper.isBlank(start) || FormHelper.isBlank(end)) {
            return mDb.query(mTableName, null, null, null, null, null, "date DESC");

        } else {
            return mDb.query(mTableName, null, "date" + " BETWEEN ? AND ?", new String[] {start, end}, null, null, "date DESC");

        }
    }

    public Cursor fetchAllRecords(String sortOrder) {
        return mDb.query(mTableName, null, null, null, null, null, sortOrder);
    }

    /**
     * The selection is used as raw SQL with no bound arguments, so any values must already be
     * written into it.
     */
    public Cursor fetchAllRecords(String sortOrder, String selection) {
        System.out.println("selection=============" + selection);
        return mDb.query(mTableName, null, selection, null, null, null, sortOrder);
    }

    /**
     * Takes a feed uid. Expenses recorded against the feed are deleted before the feed row itself,
     * so none are left pointing at a missing feed.
     */
    @Override
    public boolean deleteRecord(String id) {
        ExpenseAdapter expenseAdapter = ExpenseAdapter.getInstance();
        expenseAdapter.deleteAllForFeed(id);
        // getID turns the uid into the argument the inherited deleteRecord overload expects.
        return deleteRecord(getID(id));
    }

    public void deleteAllForSite(String siteId) {
        mDb.delete(mTableName, "site_id" + "= ?", new String[] {siteId});
    }

    public void deleteAllForFlock(String flockId) {
        mDb.delete(mTableName, "site_id" + "= ?", new String[] {flockId});
    }

    public void deleteAllForFeedName(String feedNameId) {
        mDb.delete(mTableName, "feed_name_id" + "= ?", new String[] {feedNameId});
    }
    public void deleteAllForPond(String pondId) {
        mDb.delete(mTableName, "pond_id" + "= ?", new String[] {pondId});
    }
    /**
     * Returns a cursor already positioned on the matching row, or null when no row matches; the
     * empty cursor is closed before null is returned. The caller owns a non-null result and must
     * close it.
     */
    public Cursor getFeed(String id) {
        Cursor cursor = mDb.query(mTableName, null, "uid" + " = ?", new String[] {id}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        }
        FormHelper.closeCursor(cursor);
        return null;
    }

    /**
     * query the feeds database
     *
     * @param whereClause to select a single record, eg column1 = [data1]
     * @param sortOrder the order in which to return the query
     * @return the results of the query to the database
     */
    public Cursor fetchFeeds(String whereClause, String[] whereArgs, String sortOrder) {
        // Select [col1, col2, col3, etc] from table_name where criteria order by column_name
        if (sortOrder == null) {
            // Without an explicit order, the newest rows by created_at come first.
            sortOrder = "created_at" + " DESC";
        }
        Log.v(LOG_TAG, "Fetching all feeds from db where " + whereClause + " order by " + sortOrder);

        return mDb.query("feeds", null, whereClause, whereArgs, null, null, sortOrder);
    }


    public Cursor getAllBySite(String siteId) {
        return mDb.query(mTableName, null, "site_id" + " = ?", new String[] {siteId}, null, null, null);
    }

    /**
     * The pattern is the filter wrapped in % on both sides, so "pel" becomes "%pel%" and matches
     * anywhere inside each of the seven fields. Any % or _ typed by the user also acts as a
     * wildcard.
     */
    public Cursor fetchByFilter(String filter) {
        // the filter text is bound as an argument so quotes in it cannot break the query
        String pattern = "%" + filter + "%";
        // LEFT JOINs keep feeds whose site, pond or feed name has no matching row. Selecting only
        // e.* returns the plain feed columns that buildModelInstance expects.
        String query = "SELECT e.* " +
                "FROM feeds e " +
                "LEFT JOIN sites s ON e.site_id = s.uid " +
                "LEFT JOIN ponds p ON e.pond_id = p.uid " +
                "LEFT JOIN feed_names fn ON e.feed_name_id = fn.uid " +
                " WHERE (s.name like ? OR e.description like ? " +
                " OR fn.name like ? " +
                " OR p.name like ? " +
                " OR e.price like ? " +
                " OR e.quantity like ? " +
                "OR e.date like ? " +
                ") " +
                " ORDER BY e.date desc";

        // The seven copies fill the seven like placeholders, one per searched field.
        return mDb.rawQuery(query, new String[] {pattern, pattern, pattern, pattern, pattern, pattern, pattern});
    }

    // get feed sums
    public Cursor getFeedExpenseSheet(String startDate, String endDate, String site) {
        String siteQuery = "";
        String query = "";
        List<String> args = new ArrayList<>();
        // Produces one row per feed_name_id, with summed price as total and summed quantity as
        // quantity. The filter rules match fetchExpensesByPeriodFeeds.
        siteQuery = site.equals("default") ? "" : " WHERE site_id= ? ";
        if (startDate == null && endDate == null) {
            query = "SELECT " + "SUM(price) AS total," +
                    "feed_name_id" + " AS " + "feed_name_id" + ", SUM(quantity) AS quantity" +
                    " FROM " + "feeds" + siteQuery  +
                    " GROUP BY " + "feed_name_id";
        } else {
            query = "SELECT " + "SUM(price) AS total," +
                    "feed_name_id" + " AS " + "feed_name_id" + ", SUM(quantity) AS quantity" +
                    " FROM " + "feeds" + " WHERE " + "date" +
                    " BETWEEN ? AND ? " +
                    (site.equals("default") ? "" : " AND site_id= ? ") +
                    " GROUP BY " + "feed_name_id";
            args.add(String.valueOf(startDate));
            args.add(String.valueOf(endDate));
        }
        if (!site.equals("default")) {
            args.add(site);
        }
        return mDb.rawQuery(query, args.toArray(new String[0]));
    }

    /**
     * Builds an inline table t with one row per day key and left-joins feeds onto it, so days with
     * no feed still appear. The join matches strftime('%m-%d', date), so the keys from
     * getDayKeysBetween must be in that month-day form.
     */
    public Cursor getDailyFeedAdditions(String startDate, String endDate, String feedNameId, String site) {
        List<String> days = FormHelper.getDayKeysBetween(startDate, endDate);
        List<String> args = new ArrayList<>();
        // With three keys the text becomes "(select ? as month union select ? as month union
        // select ? as month) as t", with the keys bound in order ahead of every later argument.
        StringBuilder dayStrings = new StringBuilder("(");
        for (int i = 0; i < days.size(); i++) {
            dayStrings.append("select ? as month  ");
            args.add(days.get(i));
            dayStrings.append(i == days.size() - 1 ? ") as t " : " union ");
        }
        // Using LEFT JOIN to make sure all days are returned, even if no data exists
        String query = "SELECT " +
                "t.month as " + "month_a" + ", " +
                "SUM(quantity) as total_added, " +
                "feed_name_id" + "  " +
                "FROM " + dayStrings.toString() +
                " LEFT JOIN " + "feeds" +
                " on t.month= strftime('%m-%d', " + "date" + ")" +
                " AND " + "date" +
                " BETWEEN ? AND ? " +
                (feedNameId.equals("default") ? "" : " AND feed_name_id= ? ");
        // These fill the BETWEEN placeholders, which come right after the day-key placeholders in
        // the query text.
        args.add(String.valueOf(startDate));
        args.add(String.valueOf(endDate));
        if (!feedNameId.equals("default")) {
            args.add(feedNameId);
        }

        // The site test is appended to the ON clause, not to a WHERE, so a day with no matching
        // feed still gives a row. That row has a NULL feed_name_id and a NULL total_added.
        query += site.equals("default") ? "" : " AND site_id= ? ";
        if (!site.equals("default")) {
            args.add(site);
        }

        // Grouping by both columns gives one row per day and feed name, so a day with two feed
        // names gives two rows.
        query += " group by t.month, feed_name_id";
        return mDb.rawQuery(query, args.toArray(new String[0]));
    }

    /**
     * Returns the summed price over the same filters as getFeedExpenseSheet, but without grouping.
     * SUM over no rows is NULL, which getDouble reads as 0.
     */
    public double getFeedExpenseTotal(String startDate, String endDate, String site) {
        String siteQuery = "";
        String query = "";
        List<String> args = new ArrayList<>();
        siteQuery = site.equals("default") ? "" : " WHERE site_id= ? ";
        if (startDate == null && endDate == null) {
            query = "SELECT " + "SUM(price) AS total FROM " + "feeds"  + siteQuery ;
        }
        else {
            query = "SELECT " + "SUM(price) AS total FROM " + "feeds" + " WHERE " + "date" + " BETWEEN ? AND ? " +
                    (site.equals("default") ? "" : " AND site_id= ? ");
            args.add(String.valueOf(startDate));
            args.add(String.valueOf(endDate));
        }
        if (!site.equals("default")) {
            args.add(site);
        }

        // An aggregate with no GROUP BY always returns one row, so the moveToFirst branch is the
        // one normally taken.
        Cursor mCursor = mDb.rawQuery(query, args.toArray(new String[0]));
        if (mCursor.moveToFirst()) {
            double total = mCursor.getDouble(mCursor.getColumnIndexOrThrow("total"));
            FormHelper.closeCursor(mCursor);
            return total;
        }
        return 0;
    }
    /**
     * Sums quantity for a single feed name. Here the site clause always begins with AND, because
     * the feed_name_id test already opens the WHERE.
     */
    public float getFeedTotal(String startDate, String endDate, String site, String feedNameId) {
        String siteQuery = "";
        String query = "";
        List<String> args = new ArrayList<>();
        // The feed-name argument goes first because its placeholder precedes the date and site
        // placeholders in both query forms.
        args.add(String.valueOf(feedNameId));
        siteQuery = site.equals("default") ? "" : " AND site_id= ? ";
        if (startDate == null && endDate == null) {
            query = "SELECT " + "SUM(quantity) AS total FROM " + "feeds" + " WHERE " + "feed_name_id" + "= ? " + siteQuery;
        } else {
            query = "SELECT " + "SUM(quantity) AS total FROM " + "feeds" + " WHERE " + "feed_name_id" + "= ? AND " +  "date" + " BETWEEN ? AND ? " +
                    (site.equals("default") ? "" : " AND site_id= ? ");
            args.add(String.valueOf(startDate));
            args.add(String.valueOf(endDate));
        }
        if (!site.equals("default")) {
            args.add(site);
        }

        Cursor mCursor = mDb.rawQuery(query, args.toArray(new String[0]));
        if (mCursor.moveToFirst()) {
            float total = mCursor.getFloat(mCursor.getColumnIndexOrThrow("total"));
            FormHelper.closeCursor(mCursor);
            return total;
        }
        return 0;
    }

    /**
     * With no dates, the site test opens the WHERE only when there is no feed filter. For example,
     * feedId "default" with site X gives "SELECT * FROM feeds WHERE site_id= ? order by date DESC"
     * with arguments [X].
     */
    public Cursor getFeedsByPeriod(String startDate, String endDate, String feedId, String site) {
        String query = "";
        List<String> args = new ArrayList<>();
        if (startDate == null && endDate == null) {
            query = "SELECT * FROM " + "feeds" +
                    (feedId.equals("default") ? "" : " WHERE feed_name_id= ? ");
            query += feedId.equals("default") ? (site.equals("default") ? "" : " WHERE site_id= ? ") : (site.equals("default") ? "" : " AND site_id= ? ");
        } else {
            query = "SELECT * FROM " + "feeds" + " WHERE " +
                    "date BETWEEN ? AND ? " +
                    (feedId.equals("default") ? "" : " AND feed_name_id= ? ");

            query += (site.equals("default") ? "" : " AND site_id= ? ");
            args.add(String.valueOf(startDate));
            args.add(String.valueOf(endDate));
        }
        // Feed and site arguments follow the date arguments, matching their placeholder order in
        // both branches.
        if (!feedId.equals("default")) {
            args.add(feedId);
        }
        if (!site.equals("default")) {
            args.add(site);
        }
        query += " order by " + "date" + " DESC";
        return mDb.rawQuery(query, args.toArray(new String[0]));
    }

    /**
     * This works the same way as getDailyFeedAdditions, but with month keys joined on
     * strftime('%Y-%m', date). The keys from getMonthKeysBetween must therefore be in year-month
     * form.
     */
    public Cursor getFeedAdditions(String startDate, String endDate, String feetNameId, String site) {
        List<String> months = FormHelper.getMonthKeysBetween(startDate, endDate);
        List<String> args = new ArrayList<>();
        StringBuilder monthStrings = new StringBuilder("(");
        for (int i = 0; i < months.size(); i++) {
            monthStrings.append("select ? as month  ");
            args.add(months.get(i));
            monthStrings.append(i == months.size() - 1 ? ") as t " : " union ");
        }
        // Using LEFT JOIN to make sure all months are returned, even if no data exists
        String query = "SELECT " +
                "t.month as " + "month_a" + ", " +
                "SUM(quantity) as total_added, " +
                "feed_name_id" + "  " +
                "FROM " + monthStrings.toString() +
                " LEFT JOIN " + "feeds" +
                " on t.month= strftime('%Y-%m', " + "date" + ")" +
                " AND " + "date" +
                " BETWEEN ? AND ? " +
                (feetNameId.equals("default") ? "" : " AND feed_name_id= ? ");
        args.add(String.valueOf(startDate));
        args.add(String.valueOf(endDate));
        if (!feetNameId.equals("default")) {
            args.add(feetNameId);
        }

        query += site.equals("default") ? "" : " AND site_id= ? ";
        if (!site.equals("default")) {
            args.add(site);
        }

        // Rows come back keyed by month_a; months with no feed have a NULL feed_name_id and a NULL
        // total_added.
        query += " group by t.month, feed_name_id";
        return mDb.rawQuery(query, args.toArray(new String[0]));
    }


    /**
     * This is the yearly form of getFeedAdditions, joining four-digit year keys on strftime('%Y',
     * date). The inline column is still named month, and results still come back under month_a.
     */
    public Cursor getFeedAdditionsYearly(String startDate, String endDate, String feedNameId, String site) {
        List<String> years = FormHelper.getYearsBetween(startDate, endDate);
        List<String> args = new ArrayList<>();
        StringBuilder yearStrings = new StringBuilder("(");
        for (int i = 0; i < years.size(); i++) {
            yearStrings.append("select ? as month  ");
            args.add(years.get(i));
            yearStrings.append(i == years.size() - 1 ? ") as t " : " union ");
        }
        // Using LEFT JOIN to make sure all years are returned, even if no data exists
        String query = "SELECT " +
                "t.month as " + "month_a" + ", " +
                "SUM(quantity) as total_added, " +
                "feed_name_id" + "  " +
                "FROM " + yearStrings.toString() +
                " LEFT JOIN " + "feeds" +
                " on t.month= strftime('%Y', " + "date" + ")" +
                " AND " + "date" +
                " BETWEEN ? AND ? " +
                (feedNameId.equals("default") ? "" : " AND feed_name_id= ? ");
        args.add(String.valueOf(startDate));
        args.add(String.valueOf(endDate));
        if (!feedNameId.equals("default")) {
            args.add(feedNameId);
        }

        query += site.equals("default") ? "" : " AND site_id= ? ";
        if (!site.equals("default")) {
            args.add(site);
        }

        query += " group by t.month, feed_name_id";
        return mDb.rawQuery(query, args.toArray(new String[0]));
    }


}
