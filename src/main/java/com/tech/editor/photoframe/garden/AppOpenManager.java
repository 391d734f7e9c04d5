/*
 * Shows a full-screen app-open ad whenever the app process returns to the foreground, and keeps
 * one loaded ad cached in between. The constructor registers the object for activity callbacks,
 * which track the activity to show on, and as a process lifecycle observer, whose ON_START calls
 * showAdIfAvailable. That method shows the cached ad when none is already on screen and the cached
 * one was loaded under four hours ago; otherwise it calls fetchAd, which loads a new ad unless a
 * fresh one is cached. Dismissing a shown ad clears the cache and fetches the next one.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import spring.medial.controler.ApplicationLoader;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every new instance overwrites it with the stored "AD_OPEN" value, or with "00"
     * when none is stored.
     */
    private static String AD_UNIT_ID;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final ApplicationLoader myApplication;

    /**
     * Static and set before show() is called, so an ON_START that arrives while an ad is on screen
     * takes the else branch instead of showing a second ad.
     */
    private static boolean isShowingAd = false;

    /**
     * Epoch milliseconds of the last successful load, compared against the current time to decide
     * whether the cached ad is still fresh.
     */
    private long loadTime = 0;
    private static final String LOG_TAG = "AppOpenManager";
    private Activity currentActivity;

    public AppOpenManager(ApplicationLoader myApplication) {
        AD_UNIT_ID = ADSharedPref.getString(myApplication, "AD_OPEN", "00");

        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }

    public void showAdIfAvailable() {

        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;

                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                            // A failed show clears the ad but does not fetch; the next ON_START
                            // reaches fetchAd through the else branch.
                            appOpenAd = null;
                            isShowingAd = false;
                            Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                            isShowingAd = true;
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            isShowingAd = true;
            appOpenAd.show(currentActivity);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd();
        }
    }

    public void fetchAd() {

        // Returns early when a fresh ad is cached, for example when showAdIfAvailable lands in its
        // else branch only because an ad is already showing.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        Log.e("aaaaaaaaaaaaaaaaa", loadAdError.getMessage());
                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Example with numHours 4: the limit is 3,600,000 × 4 = 14,400,000 ms, so an ad loaded 3 h 59
     * min ago passes and one loaded 4 h ago fails.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any activity's destruction clears the reference; the next start or resume sets it again.
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
