/*
 * Answers the wallpaper questions with constants: ACTION_ATTACH_DATA counts as supported, no
 * fallback handler is available, and handleFallback only opens the ACTION_SET_WALLPAPER picker
 * through launch.
 */
package com.mivorio.dev730033.app810905;

import android.app.Activity;
import android.content.Intent;

/**
 * The wallpaper paths that both screens ask about. ACTION_ATTACH_DATA is there on every release,
 * and no fallback handler ships with the app, so when no chooser activity exists the screens set
 * the wallpaper themselves.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isAttachDataSupported() {
        return isSupported();
    }

    public static boolean isAvailable() {
        return false;
    }

    public static boolean hasFallbackHandler() {
        return isAvailable();
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void launch(Activity activity) {
        // ActivityNotFoundException from startActivity is not caught here, so it reaches the
        // caller when nothing handles the action.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void handleFallback(Activity activity) {
        launch(activity);
    }
}
