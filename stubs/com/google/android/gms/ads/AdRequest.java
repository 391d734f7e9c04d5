/*
 * Stand-in for the Google Mobile Ads SDK, which is an ad service and is not served here. It keeps
 * only the members this app calls; every ad load reports "no ad" through the caller's own failure
 * callback, on the main thread, so the app runs its no-ad paths.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /** Test devices only matter to a real ad network; the stand-in serves none. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
