/*
 * Click handler for the fish sheet button that shows the premium-feature dialog while ads are
 * enabled, and otherwise starts FishSheetActivity with the new-task flag.
 */
package com.zallevex.fish_manager.ui.reports;

import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.app.WalletApplication;

class FishSheetClickListener implements View.OnClickListener {
    final ReportActivity reportActivity;

    FishSheetClickListener(ReportActivity reportActivity) {
        this.reportActivity = reportActivity;
    }

    @Override
    public void onClick(View view) {
        // Ads being enabled is the case where the sheet stays locked, so the activity is started
        // only in the else branch.
        if (WalletApplication.areAdsEnabled()) {
            WalletApplication.showPremiumFeatureDialog(reportActivity);
        } else {
            Intent reportIntent = new Intent(reportActivity, FishSheetActivity.class);
            reportIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            reportActivity.startActivity(reportIntent);
        }
    }
}
