/*
 * Answers every query of the base gate as having no ad: nothing loads, nothing is ready, loaded or
 * available, and showAd reports no ad shown. getAdState returns AFTER_AD_OR_FAILURE, but with no
 * ad the state makes no difference: InterstitialHelperBaseTest checks that every state then runs
 * the completion exactly once.
 */
package com.mivorio.dev730033.app810905;

import android.app.Activity;

/**
 * Stand-in for an interstitial ad service, which this app does not build in: it never has an ad,
 * so show(completion) runs the completion at once.
 */
final class NoAdInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected void loadAd() {
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected int getAdState() {
        return PlaybackState.AFTER_AD_OR_FAILURE;
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isAdAvailable() {
        return false;
    }
}
