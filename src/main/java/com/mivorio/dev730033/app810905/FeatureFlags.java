/*
 * isEnabled returns a constant false and reads no configuration; the class cannot be instantiated.
 */
package com.mivorio.dev730033.app810905;

/**
 * The build's feature flag. When enabled, the viewer leaves setting a wallpaper out.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
