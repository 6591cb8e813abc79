/*
 * Part of the stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here
 * serves. An ad service is not rebuilt: by default every load answers through its error or
 * load-fail callback (no ad to serve). A test may call TTAdSdk.setServePlaceholderAds(true) to get
 * plain placeholder ads instead. Only the members the app calls are here.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/** A placeholder full-screen video: showing it reports shown, then closed. */
public class TTFullScreenVideoAd {

    private final MediationBaseManager manager = new MediationBaseManager();
    private FullScreenVideoAdInteractionListener listener;

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        // The activity is ignored and no video plays; show and close are posted back to back, so
        // onVideoComplete never fires, unlike a real ad.
        main.post(() -> listener.onAdShow());
        main.post(() -> listener.onAdClose());
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
