/*
 * Part of the stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here
 * serves. An ad service is not rebuilt: by default every load answers through its error or
 * load-fail callback (no ad to serve). A test may call TTAdSdk.setServePlaceholderAds(true) to get
 * plain placeholder ads instead. Only the members the app calls are here.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {
    void onRenderSuccess(View view, float width, float height, boolean isExpress);

    void onRenderFail(View view, String msg, int code);

    void onAdClick();

    void onAdShow();
}
