/*
 * Completion callback for Mobile Ads SDK initialization; it holds a ReportActivity reference, but
 * its handler ignores the status.
 */
package com.zallevex.fish_manager.ui.reports;

class ReportAdListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    final ReportActivity reportActivity;

    ReportAdListener(ReportActivity reportActivity) {
        this.reportActivity = reportActivity;
    }

    @Override
    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {
    }
}
