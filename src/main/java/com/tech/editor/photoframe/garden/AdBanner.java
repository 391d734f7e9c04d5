/*
 * Builds a fresh standard-size banner on each showBanner call, with the ad unit id read from
 * ADSharedPref under AD_BANNER, and makes it the container's only child before requesting an ad.
 * One shared instance is created lazily on the first getInstance call.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Puts a banner into a screen's banner container; the container is hidden when no ad loads.
 */
public class AdBanner {
    private static AdBanner instance;

    public static AdBanner getInstance() {
        if (instance == null) {
            instance = new AdBanner();
        }
        return instance;
    }

    public void showBanner(Activity activity, final ViewGroup container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ADSharedPref.getString(activity, "AD_BANNER", "00"));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load empties and hides the container, so no blank strip stays on
                // screen.
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        });
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
