/*
 * Ad-load callback that stores a loaded interstitial in ReportActivity.interstitialAd. When
 * loading fails, it logs the error message and sets that field to null.
 * TransactionsReportClickListener reads the field to decide whether an ad can be shown.
 */
package com.zallevex.fish_manager.ui.reports;

import android.util.Log;

class ReportInterstitialCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    final ReportActivity reportActivity;

    ReportInterstitialCallback(ReportActivity reportActivity) {
        this.reportActivity = reportActivity;
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        reportActivity.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        Log.i("ReportActivity", loadAdError.getMessage());
        // With the field null, the transactions listener only logs that no ad is ready.
        reportActivity.interstitialAd = null;
    }
}
