/*
 * Only holds the AudioState enum; the private constructor keeps the class from being instantiated.
 */
package com.mivorio.dev730033.app810905;

/**
 * The audio service's states, as InterstitialHelperBase.AudioServiceReceiver reads them.
 */
public final class AudioService {
    private AudioService() {
    }

    public enum AudioState {
        Stopped, Playing, Paused, Preparing
    }
}
