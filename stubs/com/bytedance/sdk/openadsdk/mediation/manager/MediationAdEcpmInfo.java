/*
 * Part of the stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here
 * serves. An ad service is not rebuilt: by default every load answers through its error or
 * load-fail callback (no ad to serve). A test may call TTAdSdk.setServePlaceholderAds(true) to get
 * plain placeholder ads instead. Only the members the app calls are here.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

/** eCPM details of a shown ad; the placeholder ads record none. */
public class MediationAdEcpmInfo {
    public String getSdkName() { return null; }
    public String getCustomSdkName() { return null; }
    public String getSlotId() { return null; }
    public String getEcpm() { return null; }
    public int getReqBiddingType() { return 0; }
    public String getErrorMsg() { return null; }
    public String getRequestId() { return null; }
    public String getRitType() { return null; }
    public String getAbTestId() { return null; }
    public String getScenarioId() { return null; }
    public String getSegmentId() { return null; }
    public String getChannel() { return null; }
    public String getSubChannel() { return null; }
    public java.util.Map<String, String> getCustomData() { return null; }
}
