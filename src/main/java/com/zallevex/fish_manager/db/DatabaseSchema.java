/*
 * Defines, as compile-time string constants, the table, column and index names of a local SQLite
 * database, plus its schema version. Each nested entry class holds one table's name and columns
 * and inherits the shared columns from the two interfaces. Every entry gets _id, uid, created_at
 * and modified_at, and each one except CommodityEntry also gets sync_status. Nothing here runs or
 * keeps state: code that builds SQL or reads cursors refers to these names, so each value here is
 * the literal name used in the database.
 */
package com.zallevex.fish_manager.db;

import android.provider.BaseColumns;

/**
 * Holder class only. Its private constructor keeps it from being instantiated, and the nested
 * types are reached through static names such as PondEntry.TABLE_NAME.
 */
public class DatabaseSchema {
    /**
     * Schema version number. SQLite keeps an existing database's tables as they were created, so
     * changing a table or column name below without a matching version change leaves older
     * on-device databases with the old layout.
     */
    public static final int DATABASE_VERSION = 1;

    private DatabaseSchema() {
    }

    // BaseColumns provides the _id column
    public interface CommonColumns extends BaseColumns {
        /**
         * Interface fields are implicitly public static final, so every class implementing this
         * interface exposes these names, along with BaseColumns._ID, as its own constants; for
         * example, SiteEntry.COLUMN_UID is uid.
         */
        String COLUMN_UID = "uid";
        String COLUMN_CREATED_AT = "created_at";
        String COLUMN_MODIFIED_AT = "modified_at";
    }

    public interface SyncColumns {
        /**
         * Implemented by every entry class except CommodityEntry, so commodities is the only table
         * here without a sync_status column name.
         */
        String SYNC_STATUS = "sync_status";
    }

    public static abstract class CommodityEntry implements CommonColumns {

        public static final String TABLE_NAME = "commodities";
        /**
         * The COLUMN_ prefix is only in the Java name, not in the stored string; for example,
         * COLUMN_SMALLEST_FRACTION holds fraction.
         */
        public static final String COLUMN_SMALLEST_FRACTION = "fraction";
        public static final String COLUMN_MNEMONIC = "mnemonic";
        public static final String COLUMN_CUSIP = "cusip";
        public static final String COLUMN_NAMESPACE = "namespace";
        public static final String COLUMN_LOCAL_SYMBOL = "local_symbol";
        public static final String COLUMN_QUOTE_FLAG = "quote_flag";
        public static final String COLUMN_FULLNAME = "fullname";
        /**
         * SQLite index names share one namespace per database rather than per table. Each
         * INDEX_UID in this file is therefore a distinct string, even though every table indexes
         * the same uid column.
         */
        public static final String INDEX_UID = "commodities_uid_index";
    }

    public static abstract class ExpenseEntry implements CommonColumns, SyncColumns {

        public static final String TABLE_NAME = "expenses";
        /**
         * Column names only need to be unique within one table, so strings such as name, date,
         * notes and quantity are reused across entries without clashing.
         */
        public static final String NAME = "name";
        public static final String FISH_ADDITION_ID = "fish_addition_id";
        public static final String SPECIFIC_TO_SITE = "specific_to_site";
        /**
         * SITED_ID and the specific_to_site flag come as a pair, as do POND_ID and
         * specific_to_pond. The same pairs recur in the income, feeds, reduced_feeds and tasks
         * entries.
         */
        public static final String SITED_ID = "site_id";
        public static final String SPECIFIC_TO_POND = "specific_to_pond";
        public static final String POND_ID = "pond_id";
        public static final String TYPE = "type";
        public static final String FEED_ID = "feed_id";
        public static final String DATE = "date";
        public static final String AMOUNT = "amount";
        public static final String QUANTITY = "quantity";
        public static final String RECEIPT_NUMBER = "receipt_number";
        public static final String NOTES = "notes";
        public static final String INDEX_UID = "expenses_uid_index";
        public static final String EXPENSE_CATEGORY_ID = "expense_category_id";
    }

    public static abstract class ExpenseCategoryEntry implements CommonColumns, SyncColumns {

        public static final String TABLE_NAME = "expense_categories";
        public static final String NAME = "name";
        public static final String INDEX_UID = "expense_categories_uid_index";
    }

    public static abstract class IncomeCategoryEntry implements CommonColumns, SyncColumns {

        public static final String TABLE_NAME = "income_categories";
        public static final String NAME = "name";
        public static final String INDEX_UID = "income_categories_categories_uid_index";
    }

    public static abstract class IncomeEntry implements CommonColumns, SyncColumns {

        public static final String TABLE_NAME = "income";
        public static final String NAME = "name";
        public static final String DATE = "date";
        public static final String AMOUNT = "amount";
        public static final String QUANTITY = "quantity";
        public static final String RECEIPT_NUMBER = "receipt_number";
        public static final String NOTES = "notes";
        public static final String INDEX_UID = "income_uid_index";
        public static final String TYPE = "type";
        public static final String SPECIFIC_TO_POND = "specific_to_pond";
        public static final String POND_ID = "pond_id";
        public static final String CUSTOMER_NAME = "customer_name";
        public static final String SPECIFIC_TO_SITE = "specific_to_site";
        public static final String SITED_ID = "site_id";
        public static final String INCOME_CATEGORY_ID = "income_category_id";
        /**
         * Its name matches the fish_reductions table, just as fish_addition_id in expenses matches
         * fish_additions.
         */
        public static final String FISH_REDUCTION_ID = "fish_reduction_id";
    }

    public static abstract class SiteEntry implements CommonColumns, SyncColumns {

        public static final String TABLE_NAME = "sites";
        public static final String NAME = "name";
        public static final String LOCATION = "location";
        public static final String DATE_ESTABLISHED = "date_established";
        public static final String NOTES = "notes";
        public static final String INDEX_UID = "sites_uid_index";
    }

    public static abstract class FishTypeEntry implements CommonColumns, SyncColumns {

        public static final String TABLE_NAME = "fish_types";
        public static final String NAME = "name";
        public static final String NOTES = "notes";
        public static final String INDEX_UID = "fish_types_uid_index";
    }

    public static abstract class PondEntry implements CommonColumns, SyncColumns {

        public static final String TABLE_NAME = "ponds";
        public static final String NAME = "name";
        public static final String TYPE = "type";
        public static final String LENGTH = "length";
        public static final String WIDTH = "width";
        public static final String DEPTH = "depth";
        public static final String DATE_CONSTRUCTED = "date_constructed";
        public static final String NOTES = "notes";
        /**
         * Plain SITE_ID here, while the expense, income, feed, reduced-feed and task entries reach
         * the same string through SITED_ID. Both constants hold site_id, so SQL built from either
         * one names the same column.
         */
        public static final String SITE_ID = "site_id";
        public static final String INDEX_UID = "ponds_uid_index";
    }

    public static abstract class FishAdditionEntry implements CommonColumns, SyncColumns {

        public static final String TABLE_NAME = "fish_additions";
        public static final String NOTES = "notes";
        public static final String FISH_TYPE_ID = "fish_type_id";
        public static final String FISH_TYPE_STRAIN = "fish_type_strain";
        public static final String POND_ID = "pond_id";
        public static final String DATE = "date";
        public static final String QUANTITY = "quantity";
        public static final String COST_PER_FISH = "cost_per_fish";
        public static final String AVG_STOCKING_WEIGHT = "avg_stocking_weight";
        public static final String SITE_ID = "site_id";
        /**
         * The value does not start with the table name. SQLite only requires that no other index
         * in the database uses it.
         */
        public static final String INDEX_UID = "beds_uid_index";
        /**
         * A separate column from quantity and cost_per_fish; nothing in this schema derives it
         * from them.
         */
        public static final String TOTAL_COST = "total_cost";

    }

    public static abstract class FishReductionEntry implements CommonColumns, SyncColumns {

        public static final String TABLE_NAME = "fish_reductions";
        public static final String NOTES = "notes";
        public static final String FISH_TYPE_ID = "fish_type_id";
        public static final String POND_ID = "pond_id";
        public static final String DATE = "date";
        public static final String QUANTITY = "quantity";
        public static final String PRICE = "price";
        public static final String SITE_ID = "site_id";
        public static final String INDEX_UID = "fish_reductions_uid_index";
        public static final String TYPE = "type";
        public static final String CUSTOMER_NAME = "customer_name";
        public static final String WEIGHT = "weight";
    }

    public static abstract class FeedEntry implements CommonColumns, SyncColumns {

        public static final String TABLE_NAME = "feeds";
        public static final String SPECIFIC_TO_SITE = "specific_to_site";
        public static final String SITED_ID = "site_id";
        public static final String SPECIFIC_TO_POND = "specific_to_pond";
        public static final String POND_ID = "pond_id";
        public static final String DESCRIPTION = "description";
        public static final String DATE = "date";
        public static final String PRICE = "price";
        public static final String INDEX_UID = "feeds_uid_index";
        public static final String QUANTITY = "quantity";
        /**
         * Its name matches the feed_names table, the same link reduced_feeds makes through its own
         * FEED_NAME_ID.
         */
        public static final String FEED_NAME_ID = "feed_name_id";
    }

    public static abstract class FeedNameEntry implements CommonColumns, SyncColumns {

        public static final String TABLE_NAME = "feed_names";
        public static final String NAME = "name";
        public static final String INDEX_UID = "feed_names_uid_index";
    }

    public static abstract class ReducedFeedEntry implements CommonColumns, SyncColumns {

        public static final String TABLE_NAME = "reduced_feeds";
        public static final String QUANTITY = "quantity";
        public static final String FEED_NAME_ID = "feed_name_id";
        public static final String SPECIFIC_TO_SITE = "specific_to_site";
        public static final String SITED_ID = "site_id";
        public static final String SPECIFIC_TO_POND = "specific_to_pond";
        public static final String POND_ID = "pond_id";
        public static final String DESCRIPTION = "description";
        public static final String DATE = "date";
        public static final String INDEX_UID = "reduced_feeds_uid_index";
        public static final String FED_BY = "fed_by";
        public static final String REMARK = "remark";
    }

    public static abstract class TipEntry implements CommonColumns, SyncColumns {

        public static final String TABLE_NAME = "tips";
        public static final String TITLE = "title";
        public static final String MESSAGE = "message";
        public static final String INDEX_UID = "tips_uid_index";
        public static final String DATE = "date";
    }

    public static abstract class ReminderEntry implements CommonColumns, SyncColumns {

        public static final String TABLE_NAME = "reminders";
        public static final String TITLE = "title";
        public static final String MESSAGE = "message";
        public static final String DATE = "date";
        public static final String INDEX_UID = "reminders_uid_index";
        /**
         * Date, time and next_fire_time are three separate columns. This file gives no column
         * types or formats, so the code that writes them decides how they are encoded.
         */
        public static final String TIME = "time";
        public static final String ACTIVE = "active";
        public static final String REPEAT_TYPE = "repeat_type";
        public static final String REPEAT_NO = "repeat_no";
        public static final String REPEAT = "repeat";
        public static final String NEXT_FIRE_TIME = "next_fire_time";
    }

    public static abstract class TaskEntry implements CommonColumns, SyncColumns {

        public static final String TABLE_NAME = "tasks";
        public static final String NAME = "name";
        public static final String SPECIFIC_TO_SITE = "specific_to_site";
        public static final String SITED_ID = "site_id";
        public static final String SPECIFIC_TO_POND = "specific_to_pond";
        public static final String POND_ID = "pond_id";
        public static final String DATE = "date";
        public static final String INDEX_UID = "tasks_uid_index";
        /**
         * Tasks keep plan_status in addition to the sync_status they get from SyncColumns, and the
         * two are separate columns.
         */
        public static final String PLAN_STATUS = "plan_status";
        public static final String NOTES = "notes";

    }
}
