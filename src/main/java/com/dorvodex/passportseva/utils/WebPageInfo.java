/*
 * Static shared state: the interstitial ad and the home page URL.
 */
package com.dorvodex.passportseva.utils;

import com.google.android.gms.ads.InterstitialAd;

public class WebPageInfo {
    public static InterstitialAd interstitialAd;
    public static String homeUrl = "https://www.passportindia.gov.in/";
}
