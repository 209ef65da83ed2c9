// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt here): a load reports,
// on the main thread, that no ad loaded, so the app takes its no-ad path.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError("No ad loaded: this build has no ad service"));
            }
        });
    }

    public abstract void show(Activity activity);
}
