/*
 * Part of the stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here
 * serves. An ad service is not rebuilt: by default every load answers through its error or
 * load-fail callback (no ad to serve). A test may call TTAdSdk.setServePlaceholderAds(true) to get
 * plain placeholder ads instead. Only the members the app calls are here.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

/** The mediation side of a placeholder ad: ready until destroyed; it records no eCPM. */
public class MediationBaseManager {

    private boolean ready = true;

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return null;
    }
}
