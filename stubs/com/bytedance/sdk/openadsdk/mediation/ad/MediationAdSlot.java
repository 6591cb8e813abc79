/*
 * Part of the stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here
 * serves. An ad service is not rebuilt: by default every load answers through its error or
 * load-fail callback (no ad to serve). A test may call TTAdSdk.setServePlaceholderAds(true) to get
 * plain placeholder ads instead. Only the members the app calls are here.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

/** The mediation part of an ad request; like AdSlot, it keeps none of its values. */
public class MediationAdSlot {

    public static class Builder {

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
