/*
 * Ties a caller's completion action to an interstitial ad whose loading, display and state come
 * from subclasses. show stores the action, and getAdState decides when it runs: at once for
 * BEFORE_AD, at once for WITH_AD or when no ad is available, or later from onAdDismissed
 * (AFTER_AD, AFTER_AD_OR_FAILURE) or onAdFailed (AFTER_AD_OR_FAILURE only). Each of these paths
 * calls AdBanner.reset afterwards. Static fields, set by AudioServiceReceiver, keep an audio item
 * captured on a paused state while one is awaited.
 */
package com.mivorio.dev730033.app810905;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    private Runnable pendingAction = null;

    protected abstract void loadAd();

    protected abstract boolean isReady();

    protected abstract int getAdState();

    protected abstract boolean showAd(Activity activity);

    protected abstract boolean isLoaded();

    protected abstract boolean isAdAvailable();

    protected void onAdClosed() {
    }

    protected final void onAdDismissed() {
        if (getAdState() == PlaybackState.AFTER_AD || getAdState() == PlaybackState.AFTER_AD_OR_FAILURE) {
            runPendingAction();
        }

        AdBanner.reset();
    }

    /**
     * With AFTER_AD, a failed ad leaves the action stored until a dismissal runs it or a later
     * show replaces it.
     */
    protected final void onAdFailed() {
        if (getAdState() == PlaybackState.AFTER_AD_OR_FAILURE) {
            runPendingAction();
        }
        AdBanner.reset();
    }

    /**
     * Clearing after the run means a stored action runs at most once, so BEFORE_AD followed by the
     * availability check does not repeat it.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Returns isAdAvailable, not whether the action ran; the action may already have run by the
     * time this returns.
     */
    public final boolean show(final Runnable completion) {
        pendingAction = completion;
        if (getAdState() == PlaybackState.BEFORE_AD) {
            runPendingAction();
            AdBanner.reset();
        }

        boolean valid = isAdAvailable();
        if (!valid || getAdState() == PlaybackState.WITH_AD) {
            /*
             * Run the pending action now when no ad is available or the action should not wait for it
             */
            runPendingAction();
            AdBanner.reset();
        }

        return valid;
    }

    static Context appContext;

    static AudioServiceReceiver audioReceiver;

    static boolean awaitingAudioItem;

    static AudioItem pendingAudioItem;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("".equals(intent.getAction())) {
                    String stateString = intent.getStringExtra("");
                    AudioService.AudioState state = AudioService.AudioState.valueOf(stateString);
                    switch (state) {
                        case Stopped:
                            break;
                        case Playing:
                            break;
                        case Paused:
                            if (awaitingAudioItem) {
                                pendingAudioItem = intent.getParcelableExtra("");
                                awaitingAudioItem = false;
                            }
                            break;
                        case Preparing:
                            break;
                    }
                }
            }
        }
    }

    boolean adsEnabled = true;
}
