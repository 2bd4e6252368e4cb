/*
 * Stand-in for AdColony's AdColonyInterstitial: it never expires, and show() plays nothing and
 * reports the ad opened and closed, on the main thread after the call returns.
 */
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onOpened(this);
            listener.onClosed(this);
        });
    }

    public boolean isExpired() {
        return false;
    }
}
