/*
 * Part of the stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here
 * serves. An ad service is not rebuilt: by default every load answers through its error or
 * load-fail callback (no ad to serve). A test may call TTAdSdk.setServePlaceholderAds(true) to get
 * plain placeholder ads instead. Only the members the app calls are here.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean servePlaceholderAds;

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static void init(Context context) {
    }

    public static void start() {
    }

    /** The test switch: true serves placeholder ads, false (the default) serves none. */
    public static void setServePlaceholderAds(boolean serve) {
        servePlaceholderAds = serve;
    }

    static boolean servesPlaceholderAds() {
        return servePlaceholderAds;
    }
}
