/*
 * Stand-in for the Google Mobile Ads SDK, which is an ad service and is not served here. It keeps
 * only the members this app calls; every ad load reports "no ad" through the caller's own failure
 * callback, on the main thread, so the app runs its no-ad paths.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.NoFill;

/** A full-screen ad. The stand-in never loads one, so no instance is ever handed out. */
public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdFailedToLoad(NoFill.error());
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
