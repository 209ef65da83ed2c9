/*
 * Turns a product-details query result into a purchase: when the query succeeded and returned
 * details, it builds flow parameters for the first entry and launches the purchase screen through
 * the activity's billing client.
 */
package com.zallevex.fish_manager.ui.common;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {
    final BaseDrawerActivity activity;
    
    SkuDetailsListener(BaseDrawerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        // A non-zero response code, a null list or an empty list is dropped with no message to the
        // user.
        if (result.getResponseCode() == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
            BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
            // Only the first details entry is used; any further entries are ignored.
            SkuDetails skuDetails = skuDetailsList.get(0);
            
            flowParams.setSkuDetails(skuDetails);
            BillingFlowParams responseCode = flowParams.build();
            // The activity is both the host of the purchase screen and the owner of the client.
            activity.billingClient.launchBillingFlow(activity, responseCode);
        }
    }
}
