/*
 * Stand-in for the AdColony SDK (ad services are not rebuilt here): every interstitial request
 * fills, on the main thread after the call returns.
 */
package com.adcolony.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    public static void configure(Context context, AdColonyAppOptions options, String appId, String... zoneIds) {
    }

    public static void requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestFilled(new AdColonyInterstitial(listener)));
    }
}
