/*
 * Keeps one process-wide holder that creates the Volley request queue and an image loader lazily,
 * on first use. The image loader runs on that same queue.
 */
package com.valbeza.android.unity.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's single Volley request queue, with an image loader over it.
 */
public class CustomVolleyRequestQueue {

    private static CustomVolleyRequestQueue mInstance;
    private final Context mContext;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private CustomVolleyRequestQueue(Context context) {
        // The application context is kept so the singleton never holds an Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot create two instances. Only the first caller's context is
     * used; later contexts are ignored.
     */
    public static synchronized CustomVolleyRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CustomVolleyRequestQueue(context);
        }
        return mInstance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Created on first call; every later call shares this queue.
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }

    public synchronized ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // The loader's fetches go through getRequestQueue, which creates the queue if it does
            // not yet exist.
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // sizeOf is not overridden, so the limit of 20 counts entries: at most 20 bitmaps,
                // keyed by the loader's cache key, with the least recently used evicted first.
                private final LruCache<String, Bitmap> mCache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return mCache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    mCache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
