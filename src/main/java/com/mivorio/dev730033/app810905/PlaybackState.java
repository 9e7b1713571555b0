/*
 * Plain int constants from 0 to 3 rather than an enum, returned by getAdState implementations; the
 * class cannot be instantiated.
 */
package com.mivorio.dev730033.app810905;

/**
 * Stand-in for the ad service's playback states: when an interstitial's completion runs, before
 * the ad, with it, after it, or after it or its failure.
 */
public final class PlaybackState {
    public static final int BEFORE_AD = 0;
    public static final int WITH_AD = 1;
    public static final int AFTER_AD = 2;
    public static final int AFTER_AD_OR_FAILURE = 3;

    private PlaybackState() {
    }
}
