/*
 * Wraps one step of the caller in an interstitial: showInter loads an ad with the unit id stored
 * under AD_INTER, and the MyCallback step runs once the ad is dismissed, once it fails to show, or
 * once it fails to load. The ad is loaded afresh on each call, so the step waits for that network
 * round trip. getInstance hands out one lazily created instance.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Shows a full-screen ad before a step, then runs the step: after the ad is closed, or at once
 * when no ad loads or it can't be shown.
 */
public class AdInter {
    private static AdInter instance;

    public interface MyCallback {
        void callbackCall();
    }

    public static AdInter getInstance() {
        if (instance == null) {
            instance = new AdInter();
        }
        return instance;
    }

    public void showInter(final Activity activity, Context context, final MyCallback callback) {
        InterstitialAd.load(context, ADSharedPref.getString(context, "AD_INTER", "00"),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The callback is set before show, so that closing the ad or failing to
                        // show it still reaches the caller's step.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                callback.callbackCall();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                callback.callbackCall();
                            }
                        });
                        // Showing needs an Activity while loading takes only a Context, which is
                        // why both are passed in.
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        callback.callbackCall();
                    }
                });
    }
}
