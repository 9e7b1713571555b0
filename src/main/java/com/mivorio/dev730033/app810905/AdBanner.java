/*
 * Both load overloads take any activity, layout and position and do nothing, and reset has nothing
 * to clear, so callers may call them in any order.
 */
package com.mivorio.dev730033.app810905;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service's banner: no ad service is built in, so it shows no ad and leaves the
 * layout empty.
 */
public final class AdBanner {
    private AdBanner() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
    }

    public static void load(Activity activity, LinearLayout adLayout, AdSettings.Position position) {
    }

    public static void reset() {
    }
}
