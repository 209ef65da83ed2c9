/*
 * Reports home screen built on BaseDrawerActivity, which supplies the layout and title through the
 * two overridden getters. onCreate initialises Mobile Ads, requests an interstitial only when ads
 * are enabled, and gives each of the five report buttons its own click listener.
 * showInterstitialAd shows an ad if one is held and then always opens the fish reductions report.
 */
package com.zallevex.fish_manager.ui.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.ui.common.BaseDrawerActivity;
import com.google.android.gms.ads.AdRequest;

public class ReportActivity extends BaseDrawerActivity {

    @BindView(R.id.btn_transactions)
    AppCompatButton btnTransactions;
    @BindView(R.id.btn_feeds)
    AppCompatButton btnFeeds;
    @BindView(R.id.btn_fish_additions)
    AppCompatButton btnFishAdditions;
    @BindView(R.id.btn_fish_reductions)
    AppCompatButton btnFishReductions;
    @BindView(R.id.btn_tasks)
    AppCompatButton btnTasks;
    /**
     * Never assigned in this class; it stays null until set from outside, and showInterstitialAd
     * skips the ad in that case.
     */
    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_reports_home;
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int getActionBarTitleResId() {
        return R.string.title_reports;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Initialisation runs on every create whatever the ads setting is; only the load below is
        // gated by the flag.
        com.google.android.gms.ads.MobileAds.initialize(this, new ReportAdListener(this));

        if (WalletApplication.areAdsEnabled()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad loads asynchronously, so a button tapped before it arrives still finds the
            // field null.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, WalletApplication.interstitialAdUnitId, adRequest, new ReportInterstitialCallback(this));
        }

        btnTransactions.setOnClickListener(new TransactionsReportClickListener(this));
        btnTasks.setOnClickListener(new TasksReportClickListener(this));
        btnFeeds.setOnClickListener(new FeedsReportClickListener(this));
        btnFishAdditions.setOnClickListener(new FishSheetClickListener(this));
        btnFishReductions.setOnClickListener(new ReportClickListener(this));

    }

    /**
     * Shows the interstitial if one has loaded, then opens the fish reductions report.
     */
    void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        // The report opens whether or not an ad was shown, so a failed or missing ad never blocks
        // navigation.
        Intent intent = new Intent(this, FishReductionsReportActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home or up item goes to the base class; any other item returns false, so it is
        // left unhandled here.
        switch (item.getItemId()) {

            case android.R.id.home:
                return super.onOptionsItemSelected(item);
        }
        return false;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything displays an options menu that has no items.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
