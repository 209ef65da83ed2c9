package com.zallevex.fish_manager.ui.common;

import app.util.FormHelper;
import com.android.billingclient.api.BillingResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Runnable that reports a failed billing setup: it shows a toast and records the result's response
 * code and debug message in Crashlytics.
 */
class PurchaseErrorTask implements Runnable {
    
    final BillingSetupListener owner;
    
    final BillingResult result;
    
    PurchaseErrorTask(BillingSetupListener owner, BillingResult result) {
        this.owner = owner;
        this.result = result;
    }
    
    @Override
    public void run() {
        FormHelper.showToast("Something went wrong. Please try again later!");
        FirebaseCrashlytics.getInstance()
                .recordException(new Exception("Purchase failed: ====== Code: "
                        + result.getResponseCode()
                        + ", Message: "
                        + result.getDebugMessage()));
    }
}
