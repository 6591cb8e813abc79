/*
 * Part of the stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here
 * serves. An ad service is not rebuilt: by default every load answers through its error or
 * load-fail callback (no ad to serve). A test may call TTAdSdk.setServePlaceholderAds(true) to get
 * plain placeholder ads instead. Only the members the app calls are here.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

/** A placeholder feed ad: render succeeds at once, and tapping its view picks a dislike reason. */
public class TTFeedAd {

    private final View adView;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private MediationExpressRenderListener renderListener;

    TTFeedAd(Context context) {
        adView = TTAdNative.placeholderView(context, 0xFF8E24AA);
        // Any tap on the view picks the first reason at once; no dislike dialog appears and onShow
        // is never called, unlike the real SDK.
        adView.setOnClickListener(v -> {
            if (dislikeCallback != null) dislikeCallback.onSelected(0, "不感兴趣", false);
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    public void render() {
        if (renderListener != null) renderListener.onRenderSuccess(adView, -1, -2, true);
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        dislikeCallback = null;
        renderListener = null;
    }
}
