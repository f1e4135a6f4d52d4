/* Stand-in for the Google Mobile Ads SDK, which is not served here: only the members MainActivity calls. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/** Every load succeeds with an ad that, when shown, opens nothing and logs one line. */
public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
        Log.i("InterstitialAd", "interstitial shown");
    }
}
