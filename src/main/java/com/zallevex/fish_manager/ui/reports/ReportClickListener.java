package com.zallevex.fish_manager.ui.reports;

import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.app.WalletApplication;

 class ReportClickListener implements View.OnClickListener {
    final ReportActivity activity;
    ReportClickListener(ReportActivity activity){this.activity = activity;}
    @Override
    public void onClick(View view) {
        // With ads enabled the activity shows its interstitial, if one has loaded, before the
        // report.
        if (WalletApplication.areAdsEnabled()) {
            activity.showInterstitialAd();
        } else{
            Intent intent = new Intent(activity, FishReductionsReportActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
