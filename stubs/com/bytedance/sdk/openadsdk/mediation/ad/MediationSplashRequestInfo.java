/*
 * Part of the stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here
 * serves. An ad service is not rebuilt: by default every load answers through its error or
 * load-fail callback (no ad to serve). A test may call TTAdSdk.setServePlaceholderAds(true) to get
 * plain placeholder ads instead. Only the members the app calls are here.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

/** The fallback splash ad source that the app names: network, slot id, app id, app key. */
public abstract class MediationSplashRequestInfo {

    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
    }
}
