/*
 * Static ad-network identifiers and a log tag for AdColony and Unity Ads setup.
 */
package com.example.naveed.cnicnew.AdsIDs;

public class Adsids {
    public static String APP_ID = "YOUR_ADCOLONY_APP_ID";
    public static String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
    public static String TAG = "AdColonyDemo";
    public static String UnityAdId = "YOUR_UNITY_GAME_ID";
}
