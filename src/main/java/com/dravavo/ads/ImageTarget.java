/*
 * Receives an image load's lifecycle callbacks, its loaded resource of type R and size queries,
 * and holds the request attached to it.
 */
package com.dravavo.ads;

import android.graphics.drawable.Drawable;

public interface ImageTarget<R> {
    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(R resource);

    void onLoadCleared(Drawable placeholder);

    void getSize(SizeCallback size);

    void removeSizeCallback(SizeCallback cb);

    ImageRequest getRequest();

    void setRequest(ImageRequest request);
}
