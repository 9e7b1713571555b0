/*
 * Hands out one shared controller per process, created on first request under the class lock; the
 * Context argument is never read, and resetAdTimer has no effect.
 */
package com.mivorio.dev730033.app810905;

import android.content.Context;

/**
 * Stand-in for the ad service's controller: no ad service is built in, so it times no ad.
 */
public final class AdController {
    private static AdController instance;

    private AdController() {
    }

    public static synchronized AdController getInstance(Context context) {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public void resetAdTimer() {
    }
}
