/*
 * start never opens the screen directly: it wraps startActivity in a completion and hands it to
 * one shared NoAdInterstitialHelper, so the screen opens whenever that gate runs the completion.
 */
package com.mivorio.dev730033.app810905;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens through the interstitial gate: the intent starts when the gate lets it through.
 */
public final class Navigator {
    private static final InterstitialHelperBase interstitial = new NoAdInterstitialHelper();

    private Navigator() {
    }

    public static void start(final Activity activity, final Intent intent) {
        interstitial.show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
