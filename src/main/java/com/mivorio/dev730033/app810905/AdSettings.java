/*
 * Supplies the type of AdBanner.load's position argument; the private constructor keeps the class
 * itself from being instantiated.
 */
package com.mivorio.dev730033.app810905;

/**
 * Stand-in for the ad service's settings: only the banner positions that the screens name.
 */
public final class AdSettings {
    private AdSettings() {
    }

    public enum Position {
        CONTENT
    }
}
