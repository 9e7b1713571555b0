/*
 * Pairs a view with the asset name that ImageLoader compares against the view's tag before it sets
 * a decoded bitmap; both fields are final and set once.
 */
package com.mivorio.dev730033.app810905;

import android.widget.ImageView;

/**
 * The view that waits for an asset's bitmap, and the asset it waits for.
 */
public class ImageLoadRequest {
    final ImageView imageView;
    final String fileName;

    public ImageLoadRequest(ImageView imageView, String fileName) {
        this.imageView = imageView;
        this.fileName = fileName;
    }
}
