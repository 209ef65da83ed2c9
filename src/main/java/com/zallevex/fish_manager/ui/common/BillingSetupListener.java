/*
 * Receives the billing client's connection result: on success the activity queries the ad-free
 * product, otherwise a PurchaseErrorTask reports the result on the UI thread.
 */
package com.zallevex.fish_manager.ui.common;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class BillingSetupListener implements BillingClientStateListener {
    
    final BaseDrawerActivity activity;
    
    BillingSetupListener(BaseDrawerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onBillingServiceDisconnected() {
    }
    
    @Override
    public void onBillingSetupFinished(BillingResult res) {
        // 0 is the billing library's OK response code.
        if (res.getResponseCode() == 0) {
            // The billing client is ready.
            activity.queryAdFreeProduct();
        } else {
            activity.runOnUiThread(new PurchaseErrorTask(this, res));
        }
    }
}
