/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * Memory cache key: the url with the request options.
 */
package com.dravavo.glittle.cache;

import com.dravavo.glittle.request.BaseRequestOptions;

import java.util.Objects;

public final class ImageCacheKey {
    private final String url;
    private final BaseRequestOptions options;

    private ImageCacheKey(String url, BaseRequestOptions options) {
        this.url = url;
        this.options = options;
    }

    public static ImageCacheKey getKey(String url, BaseRequestOptions options) {
        return new ImageCacheKey(url, options);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageCacheKey)) {
            return false;
        }
        ImageCacheKey other = (ImageCacheKey) o;
        return Objects.equals(url, other.url) && Objects.equals(options, other.options);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, options);
    }
}
