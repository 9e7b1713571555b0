/*
 * Makes Glide decode images as PREFER_ARGB_8888 and registers no extra components.
 */
package com.mivorio.dev730033.app810905;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // ARGB_8888 takes four bytes per pixel, so a 1000x1000 image needs about 4 MB once
        // decoded.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
    }
}
