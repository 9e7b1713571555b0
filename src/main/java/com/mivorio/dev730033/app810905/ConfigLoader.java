/*
 * getContentId reads the integer resource content_id through the given Context's resources on
 * every call, with no caching.
 */
package com.mivorio.dev730033.app810905;

import android.content.Context;

/**
 * Reads the app's config, kept in res/values/config.xml.
 */
public final class ConfigLoader {
    private ConfigLoader() {
    }

    public static int getContentId(Context context) {
        return context.getResources().getInteger(R.integer.content_id);
    }
}
