/*
 * Loads pictures from URLs into image views. Each request first checks an in-memory LRU cache by
 * URL; on a miss a two-thread pool downloads and decodes the picture, caches it and posts it back
 * to the main thread. The wanted map keeps the latest URL per view, and the posted step compares
 * against it, so when downloads for one view finish out of order only the last requested URL is
 * shown. loadImage sets the view directly on a cache hit, so it must be called on the main thread.
 */
package com.cmcm.ad.ui.bitmapcache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from URLs off the main thread into image views, keeping the recent ones in memory.
 * A view gets the picture of the last URL asked for it.
 */
public class BitmapLoader {

    private static final BitmapLoader INSTANCE = new BitmapLoader();

    /**
     * LruCache's default sizeOf counts entries, so it holds at most 32 bitmaps whatever their
     * size, evicting the least recently used first.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
    /**
     * Weak keys let a discarded view be collected without removing its entry, though a pending
     * posted task still holds its view until it runs.
     */
    private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
    /**
     * At most two downloads run at once; later requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BitmapLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(final ImageView view, final String url) {
        Bitmap cached = cache.get(url);
        // Recorded before the cache check, so even a cache hit supersedes a download still running
        // for an older URL on this view.
        wanted.put(view, url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        executor.execute(() -> {
            final Bitmap bitmap = download(url);
            // A failed download caches nothing and leaves the view's current image, so a later
            // request for the same URL tries again.
            if (bitmap == null) {
                return;
            }
            // Cached even if the view has moved on to another URL, so the next request for this
            // URL is a hit; LruCache is synchronized, so putting from a pool thread is allowed.
            cache.put(url, bitmap);
            mainHandler.post(() -> {
                // Example: A then B requested for one view; if A finishes last, wanted holds B, so
                // A's picture is dropped.
                if (url.equals(wanted.get(view))) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream()) {
                // decodeStream returns null for data that is not an image, which loadImage treats
                // like a failed download.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Network and I/O errors are logged and end in null rather than reaching the pool
            // thread.
            Log.w("BitmapLoader", "failed " + url + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
