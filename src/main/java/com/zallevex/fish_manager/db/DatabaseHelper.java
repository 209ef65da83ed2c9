/*
 * Creates and maintains the app's local SQLite database through Android's SQLiteOpenHelper. Each
 * table is described by a SQL string constant, and onCreate runs them in a fixed order, adds
 * unique uid indexes, seeds default rows, and loads commodities through MigrationHelper. Nearly
 * every table follows one pattern: an autoincrement _id, a unique text uid, a sync_status
 * defaulting to the NOT_SYNCED enum name, and created_at/modified_at timestamps, with the text
 * from createUpdatedAtTrigger appended to the statement. onOpen adjusts connection settings on
 * every open. onUpgrade moves the schema forward one step at a time by calling numbered static
 * methods of MigrationHelper through reflection.
 */
package com.zallevex.fish_manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import core.base.app.sync.SyncStatus;
import common.base.app.model.Commodity;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * A helper class to manage database creation and version management.
 */

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Tag for every Log call in this class; getName yields the fully qualified class name.
     */
    public static final String LOG_TAG = DatabaseHelper.class.getName();

    // Basic statement for creating the commodities table
    public static final String COMMODITIES_TABLE_CREATE = "CREATE TABLE commodities ("
            // the unique identifier of the commodity
            + "_id integer primary key autoincrement, "
            // the unique identifier of the commodity across a distributed set of clients
            + "uid varchar(255) not null UNIQUE, "
            + "namespace varchar(255) not null default " + Commodity.Namespace.ISO4217.name() + ", "
            // the full name of the commodity (ex: United States Dollar)
            + "fullname varchar(255) not null, "
            // the unique symbol of the commodity (ex: USD)
            + "mnemonic varchar(255) not null, "
            // the local symbol of the commodity
            + "local_symbol varchar(255) not null default '', "
            + "cusip varchar(255), "
            // the smallest unit that a commodity can be broken down into.
            + "fraction integer not null, "
            // whether to enable quotes for this commodity.
            + "quote_flag integer not null, "
            + "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, "
            + "modified_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP "
            + ");"
            +  createUpdatedAtTrigger("commodities");
    // Basic statement for creating the  income table
    private static final String INCOME_TABLE_CREATE = "CREATE TABLE income ("
            + "_id integer primary key autoincrement, "
            // unique identifier of the transaction
            + "uid varchar(255) not null UNIQUE, "

            + "specific_to_site varchar(10), "
            + "site_id varchar(255), "

            + "specific_to_pond varchar(10), "
            + "pond_id varchar(255), "

            // name of the transaction
            + "name  varchar(255)  , "
            // category of the transaction
            + "type  varchar(255)  , "
            // the amount of the transaction
            + "amount  integer,"
            // the note of the transaction
            + "notes varchar(500) , "
            // date of the transaction
            + "date DATE , "

            + "income_category_id varchar(255), "

            + "quantity integer default 0, "
            + "fish_reduction_id varchar(255), "

            + "receipt_number varchar(255) , "
            + "customer_name varchar(255) , "

            // the synchronization status of the record
            + "sync_status varchar(255) not null DEFAULT '" + SyncStatus.NOT_SYNCED.name() + "',"
            + "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, "
            + "modified_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP"
            + "); "
            + createUpdatedAtTrigger("income");


    /**
     * The sync_status default is SyncStatus.NOT_SYNCED.name() wrapped in single quotes. An insert
     * that omits the column therefore stores that enum name as text, and readers must compare
     * against name() rather than an ordinal. Every table except commodities uses the same default.
     * expenses.expense_category_id is a text column, matching uid rather than the integer _id, and
     * insertDefaultRecords seeds a row here with uid 'default'.
     */
    private static final String CREATE_EXPENSE_CATEGORY_TABLE = "CREATE TABLE expense_categories (" +
            "_id integer primary key autoincrement, " +
            "uid varchar(255) not null UNIQUE, " +
            "name varchar(255) not null, " +
            "sync_status varchar(255) not null DEFAULT '" + SyncStatus.NOT_SYNCED.name() + "'," +
            "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
            "modified_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP" +
            "); "
            + createUpdatedAtTrigger("expense_categories");

    /**
     * Declared as an instance field rather than static, so the string is built each time a
     * DatabaseHelper is constructed. This is why createDatabaseTables refers to it without the
     * class prefix. insertDefaultRecords seeds one row here with uid 'default'.
     */
    String CREATE_INCOME_CATEGORY_TABLE = "CREATE TABLE income_categories (" +
            "_id integer primary key autoincrement, " +
            "uid varchar(255) not null UNIQUE, " +
            "name varchar(255) not null, " +
            "sync_status varchar(255) not null DEFAULT '" + SyncStatus.NOT_SYNCED.name() + "'," +
            "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP" +
            "); "
            + createUpdatedAtTrigger("income_categories");

    /**
     * Apart from uid, type is the only column an insert must supply; amount and quantity fall back
     * to 0. feed_id and fish_addition_id are text columns sized like uid.
     */
    private static final String EXPENSE_TABLE_CREATE = "CREATE TABLE expenses (" +
            "_id integer primary key autoincrement, " +
            "uid varchar(255) not null UNIQUE, " +

            "specific_to_site varchar(10), "+
            "site_id varchar(255), "+

            "specific_to_pond varchar(10), "+
            "pond_id varchar(255), "+


            "type varchar(255) not null, " +
            "name varchar(255), " +
            "amount integer default 0, " +
            "notes varchar(2000), " +
            "date DATE, " +
            "receipt_number varchar(255), " +
            "expense_category_id varchar(255), " +
            "quantity integer default 0, " +
            "feed_id varchar(255), " +
            "fish_addition_id varchar(255), " +
            "sync_status varchar(255) not null DEFAULT '" + SyncStatus.NOT_SYNCED.name() + "'," +
            "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
            "modified_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP" +
            "); "
            + createUpdatedAtTrigger("expenses");


    /**
     * date_established is stored as text, not DATE. The seeded row with uid 'default' is the one
     * the seeded pond names in its site_id.
     */
    private static final String SITE_TABLE_CREATE = "CREATE TABLE sites (" +
            "_id integer primary key autoincrement, " +
            "uid varchar(255) not null UNIQUE, " +
            "name varchar(255), " +
            "location varchar(255), " +
            "date_established varchar(255), " +
            "notes varchar(2000), " +
            "sync_status varchar(255) not null DEFAULT '" + SyncStatus.NOT_SYNCED.name() + "'," +
            "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
            "modified_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP" +
            "); "
            + createUpdatedAtTrigger("sites");


    /**
     * insertDefaultRecords fills this table with five rows, whose uids are 'default', 'catfish',
     * 'tilapia', 'carp' and 'salmon'.
     */
    private static final String FISH_TYPE_TABLE_CREATE = "CREATE TABLE fish_types (" +
            "_id integer primary key autoincrement, " +
            "uid varchar(255) not null UNIQUE, " +
            "name varchar(255), " +
            "notes varchar(2000), " +
            "sync_status varchar(255) not null DEFAULT '" + SyncStatus.NOT_SYNCED.name() + "'," +
            "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
            "modified_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP" +
            "); "
            + createUpdatedAtTrigger("fish_types");


    /**
     * site_id is text, so a pond refers to a site by uid. length, width and depth default to 0
     * when omitted.
     */
    private static final String POND_TABLE_CREATE = "CREATE TABLE ponds (" +
            "_id integer primary key autoincrement, " +
            "uid varchar(255) not null UNIQUE, " +
            "name varchar(255), " +
            "site_id varchar(255), " +
            "type varchar(255), " +
            "length integer default 0, " +
            "width integer default 0, " +
            "depth integer default 0, " +
            "date_constructed varchar(255), " +
            "notes varchar(2000), " +
            "sync_status varchar(255) not null DEFAULT '" + SyncStatus.NOT_SYNCED.name() + "'," +
            "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
            "modified_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP" +
            "); "
            + createUpdatedAtTrigger("ponds");


    /**
     * site_id, pond_id and fish_type_id are all not null, so every insert must supply all three.
     * total_cost is a stored column; nothing in this class derives it from quantity and
     * cost_per_fish.
     */
    private static final String FISH_ADDITION_TABLE_CREATE = "CREATE TABLE fish_additions (" +
            "_id integer primary key autoincrement, " +
            "uid varchar(255) not null UNIQUE, " +
            "date varchar(255), " +
            "site_id varchar(255) not null, " +
            "pond_id varchar(255) not null, " +
            "fish_type_id varchar(255) not null, " +
            "fish_type_strain varchar(255), " +
            "quantity integer default 0, " +
            "avg_stocking_weight integer default 0, " +
            "cost_per_fish integer default 0, " +
            "total_cost integer default 0, " +
            "notes varchar(2000), " +
            "sync_status varchar(255) not null DEFAULT '" + SyncStatus.NOT_SYNCED.name() + "'," +
            "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
            "modified_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP" +
            "); "
            + createUpdatedAtTrigger("fish_additions");

    /**
     * As with fish_additions, the site, pond and fish type ids are required.
     * income.fish_reduction_id is a text column sized to hold a uid from this table.
     */
    private static final String FISH_REDUCTION_TABLE_CREATE = "CREATE TABLE fish_reductions (" +
            "_id integer primary key autoincrement, " +
            "uid varchar(255) not null UNIQUE, " +
            "date varchar(255), " +
            "site_id varchar(255) not null, " +
            "pond_id varchar(255) not null, " +
            "fish_type_id varchar(255) not null, " +
            "type varchar(255), " +
            "quantity integer default 0, " +
            "weight integer default 0, " +
            "price integer default 0, " +
            "customer_name varchar(255) , " +
            "notes varchar(2000), " +
            "sync_status varchar(255) not null DEFAULT '" + SyncStatus.NOT_SYNCED.name() + "'," +
            "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
            "modified_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP" +
            "); "
            + createUpdatedAtTrigger("fish_reductions");

    /**
     * feed_name_id and date are required here. The specific_to_site/site_id and
     * specific_to_pond/pond_id column pairs recur in income, expenses, reduced_feeds and tasks.
     */
    private static final String FEED_TABLE_CREATE = "CREATE TABLE feeds (" +
            "_id integer primary key autoincrement, " +
            "uid varchar(255) not null UNIQUE, " +
            "feed_name_id varchar(255) not null, " +

            "specific_to_site varchar(10), "+
            "site_id varchar(255), "+

            "specific_to_pond varchar(10), "+
            "pond_id varchar(255), "+

            "date DATE not null, " +
            "description varchar(500), " +
            "price  integer default 0, " +
            "quantity  integer default 0," +
            "sync_status varchar(255) not null DEFAULT '" + SyncStatus.NOT_SYNCED.name() + "',"
            + "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, "
            + "modified_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP"
            +  "); "+ createUpdatedAtTrigger("feeds");

    /**
     * Unlike feeds, date may be null here. feed_name_id is still required.
     */
    private static final String REDUCED_FEEDS_TABLE_CREATE = "CREATE TABLE reduced_feeds (" +
            "_id integer primary key autoincrement, " +
            "uid varchar(255) not null UNIQUE, " +

            "feed_name_id varchar(255) not null, " +

            "specific_to_site varchar(10), "+
            "site_id varchar(255), "+

            "specific_to_pond varchar(10), "+
            "pond_id varchar(255), "+

            "remark varchar(255), " +
            "quantity integer default 0, " +
            "date DATE , " +
            "description varchar(500) , " +
            "fed_by varchar(255) , " +

            "sync_status varchar(255) not null DEFAULT '" + SyncStatus.NOT_SYNCED.name() + "',"
            + "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, "
            + "modified_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP"
            +  "); "+ createUpdatedAtTrigger("reduced_feeds");

    /**
     * insertDefaultRecords seeds one row here with uid 'default'.
     */
    private static final String FEED_NAME_TABLE_CREATE = "CREATE TABLE feed_names (" +
            "_id integer primary key autoincrement, " +
            "uid varchar(255) not null UNIQUE, " +
            "name varchar(255) not null, " +

            "sync_status varchar(255) not null DEFAULT '" + SyncStatus.NOT_SYNCED.name() + "',"
            + "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, "
            + "modified_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP"
            +  "); "+
            createUpdatedAtTrigger("feed_names");


    /**
     * SQLite does not enforce varchar lengths, so the 10000 in message and the other declared
     * sizes describe intent rather than limits.
     */
    private static final String CREATE_TIP_TABLE = "CREATE TABLE tips (" +
            "_id integer primary key autoincrement, " +
            "uid varchar(255) not null UNIQUE, " +
            "title varchar(255) not null, " +
            "message varchar(10000), " +
            "date DATE, " +

            "sync_status varchar(255) not null DEFAULT '" + SyncStatus.NOT_SYNCED.name() + "',"
            + "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, "
            + "modified_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP"
            +  "); "+
            createUpdatedAtTrigger("tips");



    /**
     * An insert that omits plan_status gets the literal 'DONE'.
     */
    private static final String TASK_TABLE_CREATE = "CREATE TABLE tasks (" +
            "_id integer primary key autoincrement, " +
            "uid varchar(255) not null UNIQUE, " +
            "plan_status  varchar(255) default 'DONE', "+

            "name varchar(255) not null, " +
            "date DATE,"+

            "specific_to_site varchar(10), "+
            "site_id varchar(255), "+

            "specific_to_pond varchar(10), "+
            "pond_id varchar(255), "+

            "notes varchar(500), " +

            "sync_status varchar(255) not null DEFAULT '" + SyncStatus.NOT_SYNCED.name() + "',"
            + "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, "
            + "modified_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP"
            +  "); "+
            createUpdatedAtTrigger("tasks");

    /**
     * This is an instance field, like CREATE_INCOME_CATEGORY_TABLE. BOOLEAN columns take numeric
     * affinity in SQLite, so repeat and active hold integers. repeat_no defaults to 1 and
     * next_fire_time to 0.
     */
    final String CREATE_REMINDERS_TABLE = "CREATE TABLE reminders (" +
            "_id integer primary key autoincrement, " +
            "uid varchar(255) not null UNIQUE, " +
            "date DATE not null, " +
            "title varchar(255) not null, " +
            "message varchar(1000), " +
            "time INTEGER, " +
            "repeat BOOLEAN, " +
            "repeat_no INTEGER default 1, " +
            "repeat_type varchar(255), " +
            "active BOOLEAN, " +
            "next_fire_time INTEGER default 0, " +
            "sync_status varchar(255) not null DEFAULT '" + SyncStatus.NOT_SYNCED.name() + "'," +
            "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
            "modified_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP" +
            "); " +
            createUpdatedAtTrigger("reminders");

    /**
     * The caller chooses the database file name.
     */
    public DatabaseHelper(Context context, String databaseName) {
        // A null cursor factory means the default cursors are used. The schema version is fixed at
        // 1: onCreate runs for a brand-new file, and onUpgrade runs only when the stored version
        // is below the number passed here.
        super(context, databaseName, null, 1);
    }


    /**
     * The order of steps matters. Tables must exist before their indexes, and both must exist
     * before insertDefaultRecords writes seed rows. The commodity import runs last.
     */
    private  void createDatabaseTables(SQLiteDatabase db){
        Log.i(LOG_TAG, "Creating database tables");
        // Create the tables for sqlite3
        db.execSQL(DatabaseHelper.COMMODITIES_TABLE_CREATE);
        db.execSQL(DatabaseHelper.INCOME_TABLE_CREATE);
        db.execSQL(DatabaseHelper.CREATE_EXPENSE_CATEGORY_TABLE);
        // Refers to the instance field, so it relies on the constructor having finished field
        // initialisation, which is always true by the time onCreate is called.
        db.execSQL(CREATE_INCOME_CATEGORY_TABLE);
        db.execSQL(DatabaseHelper.EXPENSE_TABLE_CREATE);
        db.execSQL(DatabaseHelper.SITE_TABLE_CREATE);
        db.execSQL(DatabaseHelper.FISH_TYPE_TABLE_CREATE);
        db.execSQL(DatabaseHelper.POND_TABLE_CREATE);
        db.execSQL(DatabaseHelper.FISH_ADDITION_TABLE_CREATE);
        db.execSQL(DatabaseHelper.FISH_REDUCTION_TABLE_CREATE);
        db.execSQL(DatabaseHelper.FEED_TABLE_CREATE);
        db.execSQL(DatabaseHelper.REDUCED_FEEDS_TABLE_CREATE);
        db.execSQL(DatabaseHelper.FEED_NAME_TABLE_CREATE);
        db.execSQL(DatabaseHelper.CREATE_TIP_TABLE);
        db.execSQL(DatabaseHelper.TASK_TABLE_CREATE);
        db.execSQL(CREATE_REMINDERS_TABLE);


        // Create the indexes
        db.execSQL("CREATE UNIQUE INDEX 'commodities_uid_index' ON commodities(uid)");
        // Each index is a unique index on uid, so a second row with the same uid is rejected at
        // insert time.
        db.execSQL("CREATE UNIQUE INDEX 'income_uid_index' ON income(uid)");
        db.execSQL("CREATE UNIQUE INDEX 'expense_categories_uid_index' ON expense_categories(uid)");
        db.execSQL("CREATE UNIQUE INDEX 'income_categories_categories_uid_index' ON income_categories(uid)");
        db.execSQL("CREATE UNIQUE INDEX 'expenses_uid_index' ON expenses(uid)");
        db.execSQL("CREATE UNIQUE INDEX 'sites_uid_index' ON sites(uid)");
        db.execSQL("CREATE UNIQUE INDEX 'fish_types_uid_index' ON fish_types(uid)");
        db.execSQL("CREATE UNIQUE INDEX 'ponds_uid_index' ON ponds(uid)");
        // The index named beds_uid_index covers fish_additions(uid).
        db.execSQL("CREATE UNIQUE INDEX 'beds_uid_index' ON fish_additions(uid)");
        db.execSQL("CREATE UNIQUE INDEX 'fish_reductions_uid_index' ON fish_reductions(uid)");
        db.execSQL("CREATE UNIQUE INDEX 'feeds_uid_index' ON feeds(uid)");
        db.execSQL("CREATE UNIQUE INDEX 'feed_names_uid_index' ON feed_names(uid)");
        db.execSQL("CREATE UNIQUE INDEX 'reduced_feeds_uid_index' ON reduced_feeds(uid)");
        db.execSQL("CREATE UNIQUE INDEX 'tips_uid_index' ON tips(uid)");
        db.execSQL("CREATE UNIQUE INDEX 'reminders_uid_index' ON reminders(uid)");
        db.execSQL("CREATE UNIQUE INDEX 'tasks_uid_index' ON tasks(uid)");

        // Seed rows go in before the commodity import, so a failing import still aborts the whole
        // create step.
        insertDefaultRecords(db);

        // Load the currencies into the database
        try {
            // The import can fail with XML-parsing or I/O exceptions, which are caught together
            // below.
            MigrationHelper.importCommodities(db);
        } catch (SAXException | ParserConfigurationException | IOException e) {
            Log.e(LOG_TAG, "Error loading currencies into the database");
            e.printStackTrace();
            // onCreate cannot throw checked exceptions, so the error is wrapped as unchecked.
            // SQLiteOpenHelper runs onCreate inside a transaction, so the exception rolls back
            // every table and row created above, and creation is attempted again on the next open.
            throw new RuntimeException(e);
        }
    }
    /**
     * Returns the trigger required to update the modified_at column of a table.
     *
     * @param tableName the name of the table
     * @return the trigger's sql statement
     */
    static String createUpdatedAtTrigger(String tableName) {
        // Builds the trigger text by inserting tableName into two places: the AFTER UPDATE target
        // and the UPDATE that sets modified_at to CURRENT_TIMESTAMP. For example, "ponds" yields a
        // statement that starts "CREATE TRIGGER update_time_trigger AFTER UPDATE ON ponds". The
        // method is static with no side effects, because field initialisers call it while the SQL
        // constants are being built; the trigger name is the same for every table.
        return "CREATE TRIGGER update_time_trigger  "
                + " AFTER UPDATE ON " + tableName
                + " FOR EACH ROW "
                + " BEGIN "
                + "UPDATE " + tableName + "  "
                + "SET modified_at = CURRENT_TIMESTAMP "
                + " WHERE OLD.uid = NEW.uid; "
                + " END;";
    }

    /**
     * Expects freshly created, empty tables. Each seeded uid is fixed, so running this a second
     * time against the same database breaks the unique uid constraint and execSQL throws.
     */
    static void insertDefaultRecords(SQLiteDatabase db){
        // The application-wide context comes from a static accessor, so string resources can be
        // read without a Context parameter.
        Context context = WalletApplication.getContext();
        // Localised names are spliced into SQL literals. Doubling each single quote keeps the
        // literal intact; for example, a name like It's becomes It''s inside the quotes.
        db.execSQL("INSERT INTO expense_categories ( uid , name)  VALUES ('default','"+
                context.getString(R.string.default_category).replace("'","''")+"')");

        db.execSQL("INSERT INTO income_categories ( uid , name)  VALUES ('default','"+
                context.getString(R.string.default_category).replace("'","''")+"')");

        // The site's location and date_established are set to the placeholder text 'default'.
        db.execSQL("INSERT INTO sites ( uid , name,location,date_established,notes)  VALUES ('default','"+
                context.getString(R.string.default_site).replace("'","''")+"','default','default','defaut')");

        // A single multi-row VALUES statement inserts the default fish type and four named
        // species. Every name is quote-escaped the same way.
        db.execSQL("INSERT INTO fish_types ( uid , name,notes)  VALUES ('default','"+
                context.getString(R.string.default_fish_type).replace("'","''")+"','default')," +
                "('catfish','"+context.getString(R.string.catfish).replace("'","''")+"','')," +
                "('tilapia','"+context.getString(R.string.tilapia).replace("'","''")+"','')," +
                "('carp','"+context.getString(R.string.carp).replace("'","''")+"','')," +
                "('salmon','"+context.getString(R.string.salmon).replace("'","''")+"','')");

        // site_id 'default' points this pond at the site row seeded above. The dimensions are 0,
        // and the type and date are the placeholder 'default'.
        db.execSQL("INSERT INTO ponds ( uid , name,site_id,type,length,width,depth,date_constructed,notes)  VALUES ('default','"+
                context.getString(R.string.default_pond).replace("'","''")+"','default','default',0,0,0,'default','default')");

        // Seeds the feed name that feeds and reduced_feeds rows can point to through feed_name_id.
        db.execSQL("INSERT INTO feed_names ( uid , name)  VALUES ('default','"+
                context.getString(R.string.default_feed_name).replace("'","''")+"')");
    }


    /**
     * This method is only called once when the database is created for the first time.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All creation work is delegated, so an exception thrown there propagates out of onCreate.
        createDatabaseTables(db);
    }

    /**
     * Called whenever the database is opened
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        // The base implementation runs first, then the connection settings below are applied on
        // every open, not only after creation.
        super.onOpen(db);

        // enable foreign keys
        db.execSQL("PRAGMA foreign_keys=ON");

        // remove write ahead logging
        if (Build.VERSION.SDK_INT >= 28) {
            // On API level 28 and above, write-ahead logging is switched off, so this connection
            // uses the rollback journal instead.
            db.disableWriteAheadLogging();
        }

    }

    /**
     * Upgrades the database step by step using the upgrade methods of MigrationHelper.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both version numbers are logged before any check, so the log also shows failed upgrade
        // attempts.
        Log.i(LOG_TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
        // Toast.makeText needs a thread with a Looper, so this line ties onUpgrade to being called
        // from such a thread.
        Toast.makeText(WalletApplication.getContext(),"Upgrading  database",Toast.LENGTH_SHORT).show();
        // Fail if the database has been downgraded
        if (oldVersion > newVersion) {
            // This exception aborts the upgrade whenever oldVersion is greater than newVersion.
            throw new IllegalArgumentException("Database downgrades are not supported at the moment");
        }

        // version tracks the schema level reached so far. It starts at oldVersion and only grows
        // through values returned by migration methods.
        int version = oldVersion;
        // Start upgrading the database at oldVersion and continue upgrading until it
        // has reached newVersion. Eg: if current database is at version 3 and new database
        // is version 5, start upgrading at version 3 continuing till version 5
        while (version < newVersion) {
            // Each pass performs one migration. Any reflection or migration failure ends the loop
            // with an unchecked exception, which the SQLiteOpenHelper transaction rolls back.
            try {
                // version is incremented before the name is built, so the method name is for the
                // next level. For example, going from 3 to 5, the first pass looks up
                // upgradeDbToVersion4(SQLiteDatabase) on MigrationHelper and the second looks up
                // upgradeDbToVersion5.
                Method upgradeMethod = MigrationHelper.class.getDeclaredMethod(
                        "upgradeDbToVersion" + ++version,
                        SQLiteDatabase.class);

                // The method is invoked with a null receiver, so it must be static. Its return
                // value must be non-null and its toString must parse as an integer, which becomes
                // the new version. A method that returns 5 when asked for version 4 therefore ends
                // the loop after one call when upgrading to 5.
                version = Integer.parseInt(upgradeMethod.invoke(null, db).toString());
            } catch (NoSuchMethodException nsmex) {
                // A missing step method stops the upgrade, and the exception is logged and
                // rethrown as unchecked.
                String errmsg = String.format("Database upgrade method upgradeToVersion%d(SQLiteDatabase) definition not found ", newVersion);
                Log.e(LOG_TAG, errmsg, nsmex);
                throw new RuntimeException(nsmex);

            } catch (IllegalAccessException iaex) {
                // Reached when the step method exists but reflection is not allowed to call it.
                String errmsg = String.format("Database upgrade to version %d failed. The upgrade method is inaccessible ", newVersion);
                Log.e(LOG_TAG, errmsg, iaex);
                throw new RuntimeException(iaex);

            } catch (InvocationTargetException itex) {
                // The exception thrown inside the migration method is unwrapped, so its real cause
                // reaches the caller instead of the reflection wrapper.
                throw new RuntimeException(itex.getTargetException());
            }
        }
    }
}
