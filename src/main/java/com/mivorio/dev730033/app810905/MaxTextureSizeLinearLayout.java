package com.mivorio.dev730033.app810905;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A custom LinearLayout that is aware of the device's maximum hardware texture size.
 * <p>
 * In order to use this class, add it to your layout file.
 * On its first hardware accelerated draw, it sets the static TextureLimits
 * values to the canvas's maximum bitmap width and height.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, a LinearLayout with no background skips onDraw and the limits are never
        // recorded.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only a hardware canvas reports the GPU texture limit; isHardwareAccelerated and
        // getMaximumBitmapWidth/Height need API 14.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            TextureLimits.maxTextureWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxTextureHeight = canvas.getMaximumBitmapHeight();
        }

        // Drawing is switched off after the first pass, so the limits are taken at most once. A
        // first pass on a software canvas records nothing.
        setWillNotDraw(true);
    }
}
