/*
 * Application entry point. On start it captures the application context, opens one SQLite
 * database, builds every adapter over it, then settles the default currency. Everything else is
 * static: adapters are read through getters, and small settings live in the default shared
 * preferences (ads flag, subscription token and check date, first backup, user email, default
 * currency). Order matters: every preference helper needs appContext and setDefaultCurrency needs
 * commoditiesAdapter, so none of them can run before onCreate has set both. initDatabase can be
 * called again later to move every adapter onto a freshly opened database.
 */
package com.zallevex.fish_manager.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.preference.PreferenceManager;

import common.base.app.model.CurrencyDefaults;
import common.base.app.model.CommodityDefaults;
import app.util.FormHelper;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.DatabaseHelper;
import com.zallevex.fish_manager.db.adapter.CommoditiesDbAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseCategoryAdapter;
import com.zallevex.fish_manager.db.adapter.FeedAdapter;
import com.zallevex.fish_manager.db.adapter.FeedNameAdapter;
import com.zallevex.fish_manager.db.adapter.FishAdditionAdapter;
import com.zallevex.fish_manager.db.adapter.FishReductionAdapter;
import com.zallevex.fish_manager.db.adapter.FishTypeAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeCategoryAdapter;
import com.zallevex.fish_manager.db.adapter.PondAdapter;
import com.zallevex.fish_manager.db.adapter.ReducedFeedsAdapter;
import com.zallevex.fish_manager.db.adapter.ReminderAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.zallevex.fish_manager.db.adapter.TaskAdapter;
import com.zallevex.fish_manager.db.adapter.TipAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

public class WalletApplication extends androidx.multidex.MultiDexApplication {
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static String licensePublicKey = "YOUR_LICENSE_PUBLIC_KEY";

    /**
     * Set once in onCreate. Every static helper that reads preferences or resources dereferences
     * it, so calling one earlier throws NullPointerException.
     */
    private static Context appContext;
    private static CommoditiesDbAdapter commoditiesAdapter;
    /**
     * Kept so that a later initDatabase call can close the database it opened before opening a new
     * one.
     */
    private static DatabaseHelper databaseHelper;
    private static ExpenseAdapter expenseAdapter;
    private static ExpenseCategoryAdapter expenseCategoryAdapter;
    private static IncomeCategoryAdapter incomeCategoryAdapter;
    private static IncomeAdapter incomeAdapter;
    private static FishAdditionAdapter fishAdditionAdapter;
    private static FeedAdapter feedAdapter;
    private static FeedNameAdapter feedNameAdapter;
    private static FishTypeAdapter fishTypeAdapter;
    private static SiteAdapter siteAdapter;
    private static PondAdapter pondAdapter;
    private static FishReductionAdapter fishReductionAdapter;

    private static ReducedFeedsAdapter reducedFeedsAdapter;

    private static TipAdapter tipAdapter;
    private static ReminderAdapter reminderAdapter;
    private static TaskAdapter taskAdapter;

    public static long launchTime;

    /**
     * Writes a constant date string, not today's date, under the subscription-checked key.
     * isSubscriptionCheckedToday then returns true only on the day that matches that constant.
     * commit finishes the write before returning.
     */
    public static void setFixedSubscriptionDate() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        String fixedDate = "2020-11-02";

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString(appContext.getString(R.string.key_subscription_checked_date), fixedDate);
        editor.commit();

        System.out.println("Subscription date set: " + today);
    }

    /**
     * Builds a cancelable dialog whose only button dismisses it, styled by ThemedShowListener as
     * it appears. The given context must be able to host a dialog window.
     */
    public static void showPremiumFeatureDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.title_premium_feature));
        builder.setMessage(FormHelper.fromHtmlText(context.getString(R.string.message_premium_feature)));
        builder.setCancelable(true);

        builder.setNegativeButton(R.string.label_dismiss, new CancelOnClickListener());

        AlertDialog alertDialog = builder.create();
        // The listener has to be attached before show, since it fires as the dialog appears.
        alertDialog.setOnShowListener(new ThemedShowListener(context));
        alertDialog.show();
    }

    /**
     * Saves the code in the background with apply, then updates the in-memory defaults at once, so
     * readers see the new currency before the write reaches disk. The commodity lookup needs
     * initDatabase to have run first.
     */
    public static void setDefaultCurrency(String currencyCode) {
        PreferenceManager.getDefaultSharedPreferences(appContext).edit().putString(getContext().getString(R.string.key_default_currency), currencyCode)
                .apply();
        CurrencyDefaults.defaultCurrency = currencyCode;
        CommodityDefaults.commodity = commoditiesAdapter.getCommodity(currencyCode);
    }

    /**
     * Stores the inverse: a completed one-time purchase saves the ads flag as false, and a false
     * status turns ads back on.
     */
    public static void setOneTimePurchaseStatus(boolean oneTimePurchase) {
        System.out.println("OnetimePurchase status ============" + oneTimePurchase);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putBoolean(appContext.getString(R.string.key_enable_ads), !oneTimePurchase);
        editor.commit();
    }

    public static boolean areAdsEnabled() {
        // Defaults to true, so ads stay enabled until setOneTimePurchaseStatus has stored a value.
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(getContext().getString(R.string.key_enable_ads), true);
    }

    public static void setSubscriptionToken(String subscriptionToken) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString(appContext.getString(R.string.key_subscription_token), subscriptionToken);
        editor.commit();
    }

    /**
     * Compares yyyy-MM-dd strings in the device time zone, so the answer turns false at local
     * midnight. A date that was never stored also gives false.
     */
    public static boolean isSubscriptionCheckedToday() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        // get last subscription Checked Date
        String lastSubscriptionCheckedDate = PreferenceManager.getDefaultSharedPreferences(appContext)
                .getString(appContext.getString(R.string.key_subscription_checked_date), null);

        if (lastSubscriptionCheckedDate == null) {
            return false;
        } else {
            return today.equals(lastSubscriptionCheckedDate);
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static CommoditiesDbAdapter getCommoditiesAdapter() {
        return commoditiesAdapter;
    }

    /**
     * Starts from USD, replaces it with the currency of getLocale when one is found, and finally
     * lets a stored preference override both. For example, a Germany locale with no stored value
     * gives EUR, while a stored JPY wins over any locale.
     */
    public static String getDefaultCurrency() {
        Locale locale = getLocale();
        String defaultCurrency = "USD";

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        try {
            // Currency.getInstance throws for a locale without a country or with an unsupported
            // one. The catch then keeps USD.
            defaultCurrency = Currency.getInstance(locale).getCurrencyCode();
        } catch (Throwable throwable) {
            Log.e(appContext.getString(R.string.app_name), "" + throwable.getMessage());
        } finally {
            // Runs in finally so the stored preference is still consulted after the locale lookup
            // has failed.
            defaultCurrency = prefs.getString(appContext.getString(R.string.key_default_currency), defaultCurrency);
        }

        return defaultCurrency;
    }

    /**
     * Rewrites a few country codes before the currency lookup, keeping the language. UK becomes
     * GB, LG becomes ES, and a country of en becomes Locale.US.
     */
    public static Locale getLocale() {
        Locale locale = Locale.getDefault();
        if (locale.getCountry().equals("UK")) {
            locale = new Locale(locale.getLanguage(), "GB");
        }
        if (locale.getCountry().equals("LG")) {
            locale = new Locale(locale.getLanguage(), "ES");
        }
        if (locale.getCountry().equals("en"))
            locale = Locale.US;

        return locale;
    }

    /**
     * Returns null when no email has been stored.
     */
    public static String getUserEmail() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(appContext.getString(R.string.key_user_email), null);
    }


    public static ExpenseAdapter getExpenseAdapter() {
        return expenseAdapter;
    }

    public static ExpenseCategoryAdapter getExpenseCategoryAdapter() {
        return expenseCategoryAdapter;
    }

    public static FeedAdapter getFeedAdapter() {
        return feedAdapter;
    }

    public static FeedNameAdapter getFeedNameAdapter() {
        return feedNameAdapter;
    }

    public static FishAdditionAdapter getFishAdditionAdapter() {
        return fishAdditionAdapter;
    }

    public static FishReductionAdapter getFishReductionAdapter() {
        return fishReductionAdapter;
    }

    public static FishTypeAdapter getFishTypeAdapter() {
        return fishTypeAdapter;
    }

    public static IncomeAdapter getIncomeAdapter() {
        return incomeAdapter;
    }

    public static IncomeCategoryAdapter getIncomeCategoryAdapter() {
        return incomeCategoryAdapter;
    }

    public static PondAdapter getPondAdapter() {
        return pondAdapter;
    }

    public static ReducedFeedsAdapter getReducedFeedsAdapter() {
        return reducedFeedsAdapter;
    }

    public static ReminderAdapter getReminderAdapter() {
        return reminderAdapter;
    }

    public static SiteAdapter getSiteAdapter() {
        return siteAdapter;
    }

    public static TaskAdapter getTaskAdapter() {
        return taskAdapter;
    }

    public static TipAdapter getTipAdapter() {
        return tipAdapter;
    }

    /**
     * Can be called again at runtime. The previous helper's database is closed first, then a new
     * helper opens the same named database and all adapters are rebuilt on it. Callers that kept
     * an old adapter instead of calling its getter again still hold the closed database.
     */
    public static void initDatabase() {
        if (databaseHelper != null) {
            databaseHelper.getReadableDatabase().close();
        }

        try {
            databaseHelper = new DatabaseHelper(getContext(), "fish_manager_db");
        } catch (Exception e) {
            databaseHelper = new DatabaseHelper(getContext(), "fish_manager_db");
        }

        SQLiteDatabase db;
        try {
            // If the database cannot be opened for writing, falls back to the readable handle. The
            // adapters are still built, but writes through them may fail.
            db = databaseHelper.getWritableDatabase();
        } catch (SQLException e) {
            Log.e("WalletApplication", "Error getting database: " + e.getMessage());
            db = databaseHelper.getReadableDatabase();
        }

        // Every adapter shares this one handle, so they all read and write through the same
        // connection.
        commoditiesAdapter = new CommoditiesDbAdapter(db);
        expenseAdapter = new ExpenseAdapter(db);
        expenseCategoryAdapter = new ExpenseCategoryAdapter(db);
        incomeCategoryAdapter = new IncomeCategoryAdapter(db);
        incomeAdapter = new IncomeAdapter(db);
        fishAdditionAdapter = new FishAdditionAdapter(db);
        feedAdapter = new FeedAdapter(db);
        feedNameAdapter = new FeedNameAdapter(db);
        fishTypeAdapter = new FishTypeAdapter(db);
        siteAdapter = new SiteAdapter(db);
        pondAdapter = new PondAdapter(db);
        fishReductionAdapter = new FishReductionAdapter(db);

        reducedFeedsAdapter = new ReducedFeedsAdapter(db);

        taskAdapter = new TaskAdapter(db);
        tipAdapter = new TipAdapter(db);

        reminderAdapter = new ReminderAdapter(db);
    }

    /**
     * True until markFirstBackupDone has run once; nothing here sets it back.
     */
    public static boolean isFirstBackup() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(appContext.getString(R.string.key_first_backup), true);
    }

    public static void markFirstBackupDone() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putBoolean(appContext.getString(R.string.key_first_backup), false);
        editor.commit();
    }

    /**
     * Uses the same yyyy-MM-dd format as isSubscriptionCheckedToday, so the two compare equal for
     * the rest of the local day.
     */
    public static void setSubscriptionCheckedToday() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString(appContext.getString(R.string.key_subscription_checked_date), today);
        editor.commit();
    }

    /**
     * Runs before any activity, so the static getters are ready for the rest of the app.
     * getDefaultCurrency is passed back through setDefaultCurrency so that the stored preference
     * and the in-memory defaults agree.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        initDatabase();

        setDefaultCurrency(getDefaultCurrency());
    }

}
