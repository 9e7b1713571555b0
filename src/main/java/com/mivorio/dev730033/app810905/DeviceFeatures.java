/*
 * isWallpaperUnsupported needs no Context and always returns false; the private constructor keeps
 * the class from being instantiated.
 */
package com.mivorio.dev730033.app810905;

/**
 * What this device can do, as far as the screens ask before they have a Context.
 */
public final class DeviceFeatures {
    private DeviceFeatures() {
    }

    /**
     * Every device that this app runs on has a wallpaper.
     */
    public static boolean isWallpaperUnsupported() {
        return false;
    }
}
