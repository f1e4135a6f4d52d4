/* Stand-in for the Google Mobile Ads SDK, which is not served here: only the members MainActivity calls. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/** Every load succeeds with an ad that, shown the first time, opens nothing and logs one line; like a real ad, it shows only once. */
public class InterstitialAd {
    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        Log.i("InterstitialAd", "interstitial shown");
    }
}
