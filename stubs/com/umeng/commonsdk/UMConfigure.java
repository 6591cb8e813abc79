/*
 * Stand-in for Umeng's analytics set-up (com.umeng.commonsdk), which no registry here serves. An
 * analytics service is not rebuilt: initialising it does nothing and nothing is sent.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
