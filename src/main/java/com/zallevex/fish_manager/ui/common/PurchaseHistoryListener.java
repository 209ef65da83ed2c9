package com.zallevex.fish_manager.ui.common;

import com.android.billingclient.api.BillingResult;

import java.util.List;

class PurchaseHistoryListener implements com.android.billingclient.api.i_2 {
    
    final BaseDrawerActivity activity;
    
    PurchaseHistoryListener(BaseDrawerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(BillingResult result, List<com.android.billingclient.api.h_2> purchasesList) {
        // The list is passed on as received; result is not examined first.
        activity.processPurchases(purchasesList);
    }
}
