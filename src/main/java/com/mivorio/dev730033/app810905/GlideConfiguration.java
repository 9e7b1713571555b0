package com.mivorio.dev730033.app810905;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(GlideBuilder builder) {
        // Prefers ARGB_8888 decoding: 4 bytes per pixel, with full colour and alpha.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
