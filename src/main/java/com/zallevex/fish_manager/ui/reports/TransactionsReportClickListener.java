/*
 * Click handler that opens TransactionsReportActivity in a new task and then, when ads are
 * enabled, shows the interstitial that ReportInterstitialCallback stored on ReportActivity. The
 * report is started first, whether or not an ad is ready. A missing ad is only logged at debug
 * level.
 */
package com.zallevex.fish_manager.ui.reports;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zallevex.fish_manager.app.WalletApplication;

class TransactionsReportClickListener implements View.OnClickListener {
    final ReportActivity reportActivity;

    TransactionsReportClickListener(ReportActivity reportActivity) {
        this.reportActivity = reportActivity;
    }

    @Override
    public void onClick(View view) {
        Intent reportIntent = new Intent(reportActivity, TransactionsReportActivity.class);
        reportIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reportActivity.startActivity(reportIntent);
        if (WalletApplication.areAdsEnabled()) {
            //Show interstitial ad for transactions report
            if (reportActivity.interstitialAd != null) {
                // The field is null until a load succeeds, and again after a load fails.
                reportActivity.interstitialAd.show(reportActivity);
            } else {
                Log.d("ReportActivity", "The interstitial ad wasn't ready yet.");
            }
        }
    }
}
