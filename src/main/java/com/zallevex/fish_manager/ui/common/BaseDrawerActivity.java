/*
 * Sets up each drawer screen and runs the one-time ad-free purchase through the Play Billing
 * client. onCreate inflates the subclass layout, binds the views, and wires the toolbar toggle and
 * the drawer's item listener. onNavigationItemSelected either starts the matching screen or begins
 * the purchase. goPremium connects the client and hands this activity to the billing listener
 * classes. onPurchasesUpdated checks each purchase's signature and records ownership through
 * WalletApplication. One billingClient is built on first use and ended in onDestroy.
 */
package com.zallevex.fish_manager.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.util.SignatureVerifier;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.material.navigation.NavigationView;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.ui.actions.ActionsActivity;
import com.zallevex.fish_manager.ui.export.DriveExportActivity;
import com.zallevex.fish_manager.ui.inventory.InventoryActivity;
import com.zallevex.fish_manager.ui.notes.NoteListActivity;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.reminders.ReminderListActivity;
import com.zallevex.fish_manager.ui.reports.ReportActivity;
import com.zallevex.fish_manager.ui.settings.SettingsActivity;
import com.zallevex.fish_manager.ui.sites.SiteListActivity;
import com.zallevex.fish_manager.ui.tasks.TasksListActivity;
import com.zallevex.fish_manager.ui.transactions.TransactionsListActivity;

import java.util.Collections;
import java.util.List;

/**
 * A top-level screen: its layout holds the toolbar and the navigation drawer that opens the
 * other top-level screens, and whose Go premium item buys the ad-free product.
 */
public abstract class BaseDrawerActivity extends PasscodeActivity implements NavigationView.OnNavigationItemSelectedListener,
        PurchasesUpdatedListener {

    /**
     * Store id of the one-time product that turns the ads and the premium locks off.
     */
    static final String AD_FREE_SKU = "ad_free";

    /**
     * ButterKnife.bind fills these three views through the generated binding, which assigns them
     * directly, so they cannot be private.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navigationView;

    /**
     * Created in onCreate and used in onOptionsItemSelected, so it stays null until onCreate has
     * run.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Null until goPremium first runs; later taps reuse the same client.
     */
    BillingClient billingClient;

    /**
     * This layout must contain toolbar, drawer_layout and nav_view, because the binding treats all
     * three as required and fails without them.
     */
    public abstract int getLayoutResId();

    /**
     * String resource shown as the toolbar title.
     */
    public abstract int getActionBarTitleResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the bind looks the views up in
        // the inflated layout.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getActionBarTitleResId());
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.nav_drawer_open, R.string.nav_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the toggle icon match the drawer's current open or closed state.
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes for every item, including Go premium and ids that match no case.
        drawerLayout.closeDrawer(GravityCompat.START);
        Class<?> screen = null;
        switch (item.getItemId()) {
            case R.id.nav_sites:
                screen = SiteListActivity.class;
                break;
            case R.id.nav_inventory:
                screen = InventoryActivity.class;
                break;
            case R.id.nav_transactions:
                screen = TransactionsListActivity.class;
                break;
            case R.id.nav_tasks:
                screen = TasksListActivity.class;
                break;
            case R.id.nav_reports:
                screen = ReportActivity.class;
                break;
            case R.id.nav_notes:
                screen = NoteListActivity.class;
                break;
            case R.id.nav_reminders:
                screen = ReminderListActivity.class;
                break;
            case R.id.nav_setup:
                screen = ActionsActivity.class;
                break;
            case R.id.nav_backup:
                screen = DriveExportActivity.class;
                break;
            case R.id.nav_settings:
                screen = SettingsActivity.class;
                break;
            // Go premium opens no screen: it starts the billing flow and reports the item as
            // handled.
            case R.id.nav_premium:
                goPremium();
                return true;
        }
        // An id with no case leaves screen null, and returning false means the item is not shown
        // as selected.
        if (screen == null) {
            return false;
        }
        startActivity(new Intent(this, screen));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance at the tap, so the hamburger icon opens the drawer; any
        // other item goes to the superclass.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Connects to the store; BillingSetupListener then queries the product and starts the purchase.
     */
    void goPremium() {
        if (billingClient == null) {
            // The activity is its own PurchasesUpdatedListener, so purchase results arrive in
            // onPurchasesUpdated.
            billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        }
        // Each tap starts a new connection on the same client, with a new setup listener.
        billingClient.startConnection(new BillingSetupListener(this));
    }

    /**
     * Uses billingClient, so goPremium must have built it first. The details for the single
     * ad-free in-app product go to SkuDetailsListener.
     */
    void queryAdFreeProduct() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(AD_FREE_SKU))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsListener(this));
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, List<Purchase> purchases) {
        // Response codes other than OK, USER_CANCELED and ITEM_ALREADY_OWNED fall through with no
        // action, and so does OK with a null list.
        int responseCode = result.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Each purchase is checked on its own; a failed signature runs InvalidPurchaseTask
                // and records nothing for that purchase.
                if (!isSignatureValid(purchase.getOriginalJson(), purchase.getSignature())) {
                    runOnUiThread(new InvalidPurchaseTask(this));
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && purchase.getSkus().contains(AD_FREE_SKU)) {
                    // Ownership is recorded before the acknowledgement is sent. A purchase in any
                    // state other than PURCHASED, such as pending, is skipped.
                    WalletApplication.setOneTimePurchaseStatus(true);
                    if (!purchase.isAcknowledged()) {
                        // Only unacknowledged purchases are acknowledged, and the callback ignores
                        // the outcome.
                        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build(), ackResult -> { });
                    }
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            runOnUiThread(new PurchaseCanceledTask(this));
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Bought before (another device, a reinstall): restore it from the purchase history.
            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryListener(this));
        }
    }

    /**
     * A null list does nothing. Any record that holds the ad-free SKU and has a valid signature
     * sets the flag, which is never cleared here.
     */
    void processPurchases(List<PurchaseHistoryRecord> purchases) {
        if (purchases == null) {
            return;
        }
        for (PurchaseHistoryRecord purchase : purchases) {
            if (purchase.getSkus().contains(AD_FREE_SKU)
                    && isSignatureValid(purchase.getOriginalJson(), purchase.getSignature())) {
                WalletApplication.setOneTimePurchaseStatus(true);
            }
        }
    }

    /**
     * A key that can't be read counts as a failed check.
     */
    private static boolean isSignatureValid(String signedData, String signature) {
        try {
            return SignatureVerifier.verifySignature(WalletApplication.licensePublicKey, signedData, signature);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // billingClient is null when goPremium never ran, and the check covers that case.
        if (billingClient != null) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }
}
