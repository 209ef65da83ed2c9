package com.zallevex.fish_manager.ui.reports;

class ReportAdListener implements com.google.android.gms.ads.e.c_2 {
    final ReportActivity reportActivity;

    ReportAdListener(ReportActivity reportActivity) {
        this.reportActivity = reportActivity;
    }

    /**
     * The status is ignored; completion triggers no action here.
     */
    @Override
    public void a(com.google.android.gms.ads.e.b_2 status) {
    }
}
