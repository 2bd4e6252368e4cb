/*
 * Stand-in for the Unity Ads SDK (ad services are not rebuilt here): ready once initialized;
 * show() plays nothing and reports the ad watched to its end. Callbacks reach the listener on
 * the main thread after the call returns.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED }

    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static boolean isInitialized() {
        return listener != null;
    }

    public static boolean isReady() {
        return isInitialized();
    }

    public static void show(Activity activity, String placementId) {
        final IUnityAdsListener shown = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            shown.onUnityAdsStart(placementId);
            shown.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }
}
