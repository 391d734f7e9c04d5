/*
 * Stand-in for the Google Mobile Ads SDK, which is an ad service and is not served here. It keeps
 * only the members this app calls; every ad load reports "no ad" through the caller's own failure
 * callback, on the main thread, so the app runs its no-ad paths.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers every ad load of the stand-in: no ad, reported later on the main thread. */
public final class NoFill {
    public static final int ERROR_CODE_NO_FILL = 3;

    private NoFill() {
    }

    public static LoadAdError error() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No ad: ads are not served here", "com.google.android.gms.ads");
    }

    public static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    /** Tells listener, when there is one, that no ad loaded. */
    static void tell(final AdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(error());
                }
            }
        });
    }
}
