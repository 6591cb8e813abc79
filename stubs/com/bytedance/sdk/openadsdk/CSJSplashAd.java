/*
 * Part of the stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here
 * serves. An ad service is not rebuilt: by default every load answers through its error or
 * load-fail callback (no ad to serve). A test may call TTAdSdk.setServePlaceholderAds(true) to get
 * plain placeholder ads instead. Only the members the app calls are here.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/** A placeholder splash ad: tapping its view closes it, as a skip would. */
public class CSJSplashAd {

    private final View splashView;
    private final MediationBaseManager manager = new MediationBaseManager();
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        splashView = TTAdNative.placeholderView(context, 0xFFFB8C00);
        // Only a tap closes it: onSplashAdShow is never called and no countdown ends it, unlike
        // the real splash ad.
        splashView.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClose(this, 1);
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
