/*
 * Makes the connected service reachable from anywhere through a static field; accessibility events
 * and interrupts are ignored.
 */
package com.britelin.zksxtjc.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service that hosts the app's overlay windows. getInstance gives the running
 * service: set when the system connects it, null again once it is unbound or destroyed.
 */
public class TapAccessibilityService extends AccessibilityService {

    private static TapAccessibilityService instance;

    public static TapAccessibilityService getInstance() {
        return instance;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // Published only after super.onServiceConnected has run.
        instance = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Cleared on unbind as well as on destroy, so getInstance turns null at whichever comes
        // first.
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so the instance is unpublished before teardown starts.
        instance = null;
        super.onDestroy();
    }
}
