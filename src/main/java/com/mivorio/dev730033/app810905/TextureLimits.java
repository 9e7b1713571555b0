/*
 * Mutable static fields shared by every screen; PhotoViewerFragment reads both and caps photos
 * only when each is above zero.
 */
package com.mivorio.dev730033.app810905;

/**
 * The largest bitmap the GPU can draw, recorded by MaxTextureSizeLinearLayout; 0 until known.
 */
public final class TextureLimits {
    public static int maxTextureWidth = 0;
    public static int maxTextureHeight = 0;

    private TextureLimits() {
    }
}
