/*
 * Persists task records in the tasks table and turns rows back into TaskModel objects. Writes go
 * through setBindings, which fills a statement in the same column order given to the superclass
 * constructor, with the uid last. Reads rebuild each model in buildModelInstance, which also loads
 * the linked site and pond through their own adapters, so reading one task can open two more
 * cursors. The other methods return raw cursors for lookups, name lists, text search and date or
 * status filters, most ordered by date with the newest first. Callers are left to close those
 * cursors.
 */
package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.model.TaskModel;
import app.util.FormHelper;

import com.zallevex.fish_manager.app.WalletApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes rows of the "tasks" table as TaskModel objects, attaching the related site
 * and pond records on read.
 */
public class TaskAdapter extends DatabaseAdapter<TaskModel> {

    /**
     * The column order here fixes the binding positions used in setBindings, from date at position
     * 1 to plan_status at position 9.
     */
    public TaskAdapter(SQLiteDatabase db) {
        super(db, "tasks", new String[]{
                "date",
                "specific_to_site",
                "site_id",
                "specific_to_pond",
                "pond_id",
                "sync_status",
                "notes",
                "name",
                "plan_status",
        });
    }

    /**
     * Returns the shared adapter held by the application object instead of building a new one.
     */
    public static TaskAdapter getInstance() {
        return WalletApplication.getTaskAdapter();
    }

    @Override
    public void addRecord(TaskModel record, UpdateMethod updateMethod) {
        super.addRecord(record, updateMethod);
    }

    /**
     * Fills positions 1 to 9 in constructor column order and position 10 with the uid. A task
     * without a site or pond stores an empty string id, which buildModelInstance treats as no
     * link.
     */
    @Override
    protected SQLiteStatement setBindings(SQLiteStatement stmt, TaskModel record) {
        // Clearing first makes sure no value from an earlier use of the same statement object
        // survives into this record.
        stmt.clearBindings();
        stmt.bindString(1, record.getDate()); // date
        stmt.bindString(2, record.getSpecificToSite()); // specific_to_site
        stmt.bindString(3, record.getSite() == null ? "" : record.getSite().getUid()); // Site ID
        stmt.bindString(4, record.getSpecificToPond()); // specific_to_pond
        stmt.bindString(5, record.getPond() != null ? record.getPond().getUid() : ""); // Pond ID
        stmt.bindString(6, record.getSyncStatus());
        stmt.bindString(7, record.getNotes());
        stmt.bindString(8, record.getName());
        stmt.bindString(9, record.getPlanStatus()); // plan_status
        stmt.bindString(10, record.getUid());
        return stmt;
    }

    /**
     * Columns are read by name, so their order in the cursor does not matter, but
     * getColumnIndexOrThrow throws IllegalArgumentException if any listed column is absent from
     * the result.
     */
    @Override
    public TaskModel buildModelInstance(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        String specificToSite = cursor.getString(cursor.getColumnIndexOrThrow("specific_to_site"));
        String siteId = cursor.getString(cursor.getColumnIndexOrThrow("site_id"));
        String specificToPond = cursor.getString(cursor.getColumnIndexOrThrow("specific_to_pond"));
        String pondId = cursor.getString(cursor.getColumnIndexOrThrow("pond_id"));
        String noteText = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
        String syncStatus = cursor.getString(cursor.getColumnIndexOrThrow("sync_status"));
        String status = cursor.getString(cursor.getColumnIndexOrThrow("plan_status"));

        TaskModel task = new TaskModel();
        task.setName(name); // Task title
        task.setUid(uid);
        task.setDate(date); // date
        task.setSpecificToSite(specificToSite); // specific_to_site
        task.setSpecificToPond(specificToPond); // specific_to_pond
        task.setNotes(noteText); // Task notes
        task.setSyncStatus(syncStatus);
        task.setPlanStatus(status); // plan_status


        // A blank site_id means no linked site. Otherwise the site is fetched by uid and attached
        // only when a cursor comes back, and that cursor is closed either way so each task read
        // does not leave it open.
        if (!FormHelper.isBlank(siteId)) {
            SiteAdapter siteAdapter = SiteAdapter.getInstance();
            Cursor cur = siteAdapter.getSite(siteId);
            if (cur != null) {
                task.setSite(siteAdapter.buildModelInstance(cur));
            }
            FormHelper.closeCursor(cur);
        }

        // The pond follows the same pattern: no lookup for a blank id, and the model is attached
        // only when a cursor is returned.
        if (!FormHelper.isBlank(pondId)) {
            PondAdapter pondAdapter = PondAdapter.getInstance();
            Cursor cursor1 = pondAdapter.getPond(pondId);
            if (cursor1 != null) {
                task.setPond(pondAdapter.buildModelInstance(cursor1));
            }
            FormHelper.closeCursor(cursor1);
        }
        return task;
    }

    /**
     * One row per distinct task name, leaving out empty and null names, sorted alphabetically.
     */
    public Cursor getNames() {
        return mDb.rawQuery("select distinct name from " + mTableName + " where name is not ''  AND name is not null order by name", null);
    }

    /**
     * Returns a cursor already moved to its first row, or null when uid is null or no task has
     * that uid.
     */
    public Cursor getTask(String uid) {
        if (uid != null) {
            Cursor record = mDb.query(mTableName, null, "uid = ?", new String[]{uid}, null, null, null);
            if (record != null && record.moveToFirst()) {
                return record;
            }
        }
        return null;
    }

    /**
     * The LEFT JOINs keep tasks with no site or pond, so they can still match on their own name or
     * notes. For example "net" becomes "%net%", matching any task whose name, notes, site name or
     * pond name contains it; SQLite LIKE ignores case for ASCII letters.
     */
    public Cursor fetchByFilter(String selectedValue) {
        final String query = "SELECT p.* FROM " + mTableName + " p "
                + "LEFT JOIN sites f ON p.site_id = f.uid "
                + "LEFT JOIN ponds pl ON p.pond_id = pl.uid  "
                + "WHERE p.name like ? "
                + "OR f.name like ?  "
                + "OR pl.name like ?  "
                + "OR p.notes like ? "
                + "ORDER BY p.date DESC";
        String pattern = "%" + selectedValue + "%";
        return mDb.rawQuery(query, new String[]{pattern, pattern, pattern, pattern});
    }

    /**
     * A siteId of "default" means every site, and any other value adds a site_id filter, so siteId
     * must not be null. The date range is used when either date is non-null, with arguments added
     * in placeholder order: start, end, then site. Example: no dates and siteId "s1" gives "SELECT
     * * FROM tasks WHERE site_id= ? order by date DESC" with args ["s1"]. BETWEEN compares the
     * stored date text and includes both ends.
     */
    public Cursor getTasks(String selectedStartDate, String selectedEndDate, String siteId) {
        String query;
        List<String> args = new ArrayList<>();
        if (selectedStartDate != null || selectedEndDate != null) {
            query = "SELECT * FROM " + mTableName +
                    " WHERE date BETWEEN ? AND ? " +
                    (!siteId.equals("default") ? " AND site_id= ? " : "");
            args.add(String.valueOf(selectedStartDate));
            args.add(String.valueOf(selectedEndDate));
        } else {
            query = "SELECT * FROM " + mTableName +
                    (!siteId.equals("default") ? " WHERE site_id= ? " : "");
        }
        if (!siteId.equals("default")) {
            args.add(siteId);
        }
        // Appended last so it follows whichever WHERE form was built above.
        query += " order by date DESC";
        return mDb.rawQuery(query, args.toArray(new String[0]));
    }

    /**
     * Builds the same query and arguments as getTasks for the same inputs.
     */
    public Cursor getTasksByPeriod(String selectedStartDate, String selectedEndDate, String siteId) {
        String query;
        List<String> args = new ArrayList<>();
        if (selectedStartDate != null || selectedEndDate != null) {
            query = "SELECT * FROM " + mTableName +
                    " WHERE date BETWEEN ? AND ? " +
                    (!siteId.equals("default") ? " AND site_id= ? " : "");
            args.add(String.valueOf(selectedStartDate));
            args.add(String.valueOf(selectedEndDate));
        } else {
            query = "SELECT * FROM " + mTableName +
                    (!siteId.equals("default") ? " WHERE site_id= ? " : "");
        }
        if (!siteId.equals("default")) {
            args.add(siteId);
        }
        query += " order by date DESC";
        return mDb.rawQuery(query, args.toArray(new String[0]));
    }

    @Override
    public Cursor fetchAllRecords() {
        return mDb.query(mTableName, null, null, null, null, null, "date DESC");
    }

    /**
     * Four cases: a blank plan with both dates filters by date range only; a blank plan otherwise
     * returns every task; a plan with both dates filters by status and range; a plan with either
     * date blank filters by status alone. The range needs both ends, so one blank end drops it
     * entirely.
     */
    public Cursor fetchAllRecordsByPlanAndPeriod(String plan, String startDate, String endDate) {
        if (FormHelper.isBlank(plan)) {
            if (!FormHelper.isBlank(startDate) && !FormHelper.isBlank(endDate)) {
                return mDb.query(mTableName, null, "date BETWEEN ? AND ?", new String[]{startDate, endDate}, null, null, "date DESC");
            } else {
                return mDb.query(mTableName, null, null, null, null, null, "date DESC");
            }
        }
        if (!FormHelper.isBlank(startDate) && !FormHelper.isBlank(endDate)) {
            return mDb.query(mTableName, null, "plan_status = ? AND date BETWEEN ? AND ?", new String[]{plan, startDate, endDate}, null, null, "date DESC");
        } else {
            return mDb.query(mTableName, null, "plan_status = ?", new String[]{plan}, null, null, "date DESC");
        }
    }

    /**
     * whereClause is used as raw SQL with no bound arguments; null returns every task, newest
     * first.
     */
    public Cursor fetchAllRecords(String whereClause) {
        return mDb.query(mTableName, null, whereClause, null, null, null, "date DESC");
    }

    /**
     * Removes every task linked to the site. String.valueOf turns a null id into the text "null",
     * which matches only rows storing that exact text.
     */
    public void deleteAllForSite(String siteId) {
        String where = "site_id=?";
        mDb.delete(mTableName, where, new String[]{String.valueOf(siteId)});
    }

    /**
     * Works like deleteAllForSite, keyed on pond_id instead.
     */
    public void deleteAllForPond(String pondId) {
        String where = "pond_id=?";
        mDb.delete(mTableName, where, new String[]{String.valueOf(pondId)});
    }

}
