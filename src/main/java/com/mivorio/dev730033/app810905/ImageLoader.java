/*
 * Decodes bitmaps from the app's assets on a two-thread pool and keeps them in one process-wide
 * LRU cache keyed by asset path. load answers from the cache on the calling thread, or queues a
 * decode whose result is cached on the worker and then posted to the main thread. The posted step
 * sets the drawable only when the view's tag still equals the request's file name, and then clears
 * the tag, so a view reused for another file is left alone. The first caller's Context decides
 * which application Context the singleton keeps.
 */
package com.mivorio.dev730033.app810905;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset bitmaps off the main thread and keeps them in a memory cache.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;
    /**
     * Two workers decode at a time; further loads wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Views may only be touched on the main thread, so workers hand their results over through
     * this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        // The application Context is kept rather than the caller's, so the singleton holds no
        // activity alive.
        this.context = context.getApplicationContext();
        // An eighth of the heap, counted in kilobytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Entries are weighed in kilobytes to match the limit: a 1000x1000 ARGB_8888
                // bitmap is 4,000,000 bytes, which counts as 3906; with a 256 MB heap the limit is
                // 268435456 / 1024 / 8 = 32768.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /**
     * Synchronized so two threads cannot build two caches; Context arguments after the first call
     * are ignored.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Returns the cached bitmap at once. Otherwise returns null and decodes the asset in the
     * background; the bitmap is then set on the request's view only while the view's tag still
     * names that asset.
     */
    public BitmapDrawable load(final String assetPath, final ImageLoadRequest request) {
        // Two loads of the same uncached path both queue a decode, and the later put replaces the
        // earlier entry.
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                // A missing or undecodable asset leaves the view untouched and caches nothing.
                if (drawable == null) {
                    return;
                }
                // Cached before the post, so any load issued after this point returns the drawable
                // at once.
                cache.put(assetPath, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null tag also fails this equals, so a view whose request already
                        // finished is not set twice.
                        if (request.fileName.equals(request.imageView.getTag())) {
                            request.imageView.setImageDrawable(drawable);
                            // Clearing the tag marks the request as done, so a second result for
                            // the same file does not replace the drawable.
                            request.imageView.setTag(null);
                        }
                    }
                });
            }
        });
        // Null means the bitmap will arrive later, on the main thread, through the request's view.
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        Resources resources = context.getResources();
        // try-with-resources closes the asset stream even when decoding throws.
        try (InputStream in = resources.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; that case is passed on as null
            // rather than wrapped.
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
