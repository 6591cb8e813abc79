/*
 * Stand-in for OkGo (com.lzy.okgo), which no registry here serves. It keeps what it is given:
 * the application and the retry count. The app makes no request through it.
 */
package com.lzy.okgo;

import android.app.Application;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private int retryCount = 3;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        // Any value is taken, negative included, whereas OkGo throws IllegalArgumentException for
        // a negative retry count.
        this.retryCount = retryCount;
        return this;
    }
}
