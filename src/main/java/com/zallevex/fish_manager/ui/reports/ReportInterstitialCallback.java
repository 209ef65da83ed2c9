package com.zallevex.fish_manager.ui.reports;

import android.util.Log;

class ReportInterstitialCallback extends com.google.android.gms.ads.f.b_2 {
    final ReportActivity reportActivity;

    ReportInterstitialCallback(ReportActivity reportActivity) {
        this.reportActivity = reportActivity;
    }

    @Override
    public void a(com.google.android.gms.ads.f.a_2 interstitialAd) {
        // Stores the loaded ad so the transactions report click can show it.
        reportActivity.interstitialAd = interstitialAd;
    }

    @Override
    public void a(com.google.android.gms.ads.m loadAdError) {
        Log.i("ReportActivity", loadAdError.c());
        // Clearing the ad makes click listeners see null and skip showing it.
        reportActivity.interstitialAd = null;
    }
}
