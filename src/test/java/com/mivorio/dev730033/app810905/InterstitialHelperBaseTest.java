/*
 * Pins down how InterstitialHelperBase.show treats its completion for each PlaybackState, using a
 * Gate whose state and ad availability are fixed at construction and a Completion that counts its
 * runs. With no ad, show returns false and runs the completion once whatever the state. With an
 * ad, show returns true, runs it at once for BEFORE_AD and WITH_AD, and otherwise keeps it until
 * the ad is dismissed or, for AFTER_AD_OR_FAILURE only, fails.
 */
package com.mivorio.dev730033.app810905;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

public class InterstitialHelperBaseTest {

    /** A gate whose state and ad availability the test sets. */
    private static final class Gate extends InterstitialHelperBase {
        private final int state;
        private final boolean adAvailable;

        Gate(int state, boolean adAvailable) {
            this.state = state;
            this.adAvailable = adAvailable;
        }

        @Override
        protected void loadAd() {
        }

        @Override
        protected boolean isReady() {
            // Every readiness query answers with the same flag, so an available ad is ready,
            // loaded and shown all at once.
            return adAvailable;
        }

        @Override
        protected int getAdState() {
            return state;
        }

        @Override
        protected boolean showAd(Activity activity) {
            return adAvailable;
        }

        @Override
        protected boolean isLoaded() {
            return adAvailable;
        }

        @Override
        protected boolean isAdAvailable() {
            return adAvailable;
        }
    }

    private static final class Completion implements Runnable {
        /**
         * Counted rather than flagged so a second run shows up as 2.
         */
        int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    private static final int[] STATES = {PlaybackState.BEFORE_AD, PlaybackState.WITH_AD,
            PlaybackState.AFTER_AD, PlaybackState.AFTER_AD_OR_FAILURE};

    @Test
    public void showRunsTheCompletionAtOnceUnlessItWaitsForAnAvailableAd() {
        // Expected runs per STATES entry when an ad is available: BEFORE_AD and WITH_AD run at
        // show time, AFTER_AD and AFTER_AD_OR_FAILURE wait for the ad.
        int[] runsWithAd = {1, 1, 0, 0};
        for (int i = 0; i < STATES.length; i++) {
            Completion withAd = new Completion();
            assertEquals(true, new Gate(STATES[i], true).show(withAd));
            assertEquals("state " + STATES[i], runsWithAd[i], withAd.runs);

            Completion noAd = new Completion();
            // Without an ad every state runs the completion exactly once and show returns false.
            assertEquals(false, new Gate(STATES[i], false).show(noAd));
            assertEquals("state " + STATES[i], 1, noAd.runs);
        }
    }

    @Test
    public void aDismissedAdRunsTheWaitingCompletionOnce() {
        for (int state : new int[] {PlaybackState.AFTER_AD, PlaybackState.AFTER_AD_OR_FAILURE}) {
            Gate gate = new Gate(state, true);
            Completion completion = new Completion();
            gate.show(completion);
            // Further dismissals and a failure after the first dismissal must not run the
            // completion again.
            gate.onAdDismissed();
            gate.onAdDismissed();
            gate.onAdFailed();
            assertEquals("state " + state, 1, completion.runs);
        }
        // A completion that already ran at show time must not run again on dismissal.
        Gate before = new Gate(PlaybackState.BEFORE_AD, true);
        Completion ranAtShow = new Completion();
        before.show(ranAtShow);
        before.onAdDismissed();
        assertEquals(1, ranAtShow.runs);
    }

    @Test
    public void aFailedAdRunsTheCompletionOnlyWhenItMayRunAfterFailure() {
        Gate orFailure = new Gate(PlaybackState.AFTER_AD_OR_FAILURE, true);
        Completion completion = new Completion();
        orFailure.show(completion);
        orFailure.onAdFailed();
        assertEquals(1, completion.runs);

        Gate afterAd = new Gate(PlaybackState.AFTER_AD, true);
        Completion replaced = new Completion();
        afterAd.show(replaced);
        // AFTER_AD ignores a failure, so the completion stays pending.
        afterAd.onAdFailed();
        assertEquals(0, replaced.runs);
        Completion next = new Completion();
        // A new show replaces the pending completion: the dismissal runs only the new one, never
        // the replaced one.
        afterAd.show(next);
        afterAd.onAdDismissed();
        assertEquals(0, replaced.runs);
        assertEquals(1, next.runs);
    }
}
