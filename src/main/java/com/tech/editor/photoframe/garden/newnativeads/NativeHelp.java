/*
 * Builds an AdLoader for the ad unit id stored under AD_NATIVE in ADSharedPref (default "00") and
 * starts one load. On success it wraps the ad in a UnifiedNativeAdView holding only a headline
 * TextView, puts that view in the container in place of its contents and shows it. On failure it
 * empties the container and sets it GONE, so it takes no layout space. Either answer arrives later
 * through the callbacks.
 */
package com.tech.editor.photoframe.garden.newnativeads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.tech.editor.photoframe.garden.ADSharedPref;

/**
 * Loads a native ad into a container; the container is hidden when none loads.
 */
public class NativeHelp {

    public void shownativeads(final Activity activity, final ViewGroup container) {
        AdLoader adLoader = new AdLoader.Builder(activity, ADSharedPref.getString(activity, "AD_NATIVE", "00"))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The headline view is registered before setNativeAd, as the SDK expects,
                        // so it counts as part of the ad.
                        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(unifiedNativeAd.getHeadline());
                        adView.addView(headline);
                        adView.setHeadlineView(headline);
                        adView.setNativeAd(unifiedNativeAd);
                        // The container is cleared first, so a repeated load leaves one ad, not
                        // two.
                        container.removeAllViews();
                        container.addView(adView);
                        container.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                    }
                }).build();
        // An empty request; the outcome reaches one of the two callbacks above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
