/*
 * Resolves image drawables for a URL and request options, first from one process-wide in-memory
 * LRU cache keyed by both, then by decoding a file from disk. A URL starting with http maps to a
 * hashed file name under the image cache directory, while any other string is used as a local file
 * path. Only BitmapDrawable results decoded here are put into memory, and every cache read and
 * write is synchronized on the cache object.
 */
package com.dravavo.ads;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;

import com.dravavo.glittle.cache.ImageCacheKey;
import com.dravavo.glittle.request.BaseRequestOptions;

import java.io.File;

public class DrawableCache {

    private static volatile DrawableCache instance;

    private LruCache<ImageCacheKey, Drawable> memoryCache;

    private DrawableCache() {
        // The capacity is one eighth of the heap limit, e.g. a 256 MB limit gives 32 MB; each
        // entry's sizeOf result is counted against it.
        int memClass = (int) Runtime.getRuntime().maxMemory() / 8;
        memoryCache = new LruCache<ImageCacheKey, Drawable>(memClass) {
            @Override
            public int sizeOf(ImageCacheKey key, Drawable value) {
                if (value instanceof BitmapDrawable) {
                    return BitmapSizer.getSize(((BitmapDrawable) value).getBitmap());
                }
                // Non-bitmap drawables fall back to LruCache's default size of 1 per entry.
                return super.sizeOf(key, value);
            }
        };
    }

    public static DrawableCache getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the inner check stops two threads from both constructing one.
        if (instance == null) {
            synchronized (DrawableCache.class) {
                if (instance == null) {
                    instance = new DrawableCache();
                }
            }
        }
        return instance;
    }

    public Drawable load(String url, BaseRequestOptions requestOptions) {
        if (TextUtils.isEmpty(url) || requestOptions == null) {
            return null;
        }
        Drawable drawable = getMemoryDrawable(url, requestOptions);
        if (drawable == null) {
            // A memory miss falls through to a disk decode, which caches bitmaps so the next call
            // with equal url and options hits memory.
            drawable = loadAndCache(url, requestOptions);
        }

        return drawable;
    }

    private Drawable getFromMemory(ImageCacheKey key) {
        if (key == null) {
            return null;
        }
        if (memoryCache != null) {
            synchronized (memoryCache) {
                return memoryCache.get(key);
            }
        }
        return null;
    }

    private void putToMemory(ImageCacheKey key, Drawable drawable) {
        if (key == null || drawable == null) {
            return;
        }
        if (memoryCache != null) {
            synchronized (memoryCache) {
                memoryCache.put(key, drawable);
            }
        }
    }

    private Drawable getMemoryDrawable(String url, BaseRequestOptions requestOptions) {
        if (TextUtils.isEmpty(url) || requestOptions == null) {
            return null;
        }
        Drawable drawable = null;
        try {
            // Building the key inside the try turns an exception from getKey into a plain miss
            // instead of propagating it.
            drawable = getFromMemory(ImageCacheKey.getKey(url, requestOptions));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return drawable;
    }

    public Drawable loadAndCache(String url, BaseRequestOptions requestOptions) {
        if (TextUtils.isEmpty(url) || requestOptions == null) {
            return null;
        }
        // getDiskFile returns null when it hits an exception; decode then receives null, and any
        // exception it throws is caught below so the method returns null.
        File file = getDiskFile(url);
        Drawable drawable = null;
        try {
            drawable = ImageDecoder.decode(file, requestOptions);
            if (drawable != null) {
                if (drawable instanceof BitmapDrawable) {
                    putToMemory(ImageCacheKey.getKey(url, requestOptions), drawable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return drawable;
    }

    private File getDiskFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = null;
        try {
            // The check ignores case and also matches https, so both schemes are looked up in the
            // image cache directory by hash.
            if (url.toLowerCase().startsWith("http")) {
                file = new File(CacheDirs.imageDir, HashUtils.hash(url));
            } else {
                file = new File(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;

    }


}
