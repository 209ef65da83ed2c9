/*
 * Forwards the purchase history delivered by the billing client to the activity's
 * processPurchases.
 */
package com.zallevex.fish_manager.ui.common;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;

class PurchaseHistoryListener implements PurchaseHistoryResponseListener {
    
    final BaseDrawerActivity activity;
    
    PurchaseHistoryListener(BaseDrawerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> purchasesList) {
        // The response code is not examined; the list is passed on exactly as the client delivered
        // it.
        activity.processPurchases(purchasesList);
    }
}
