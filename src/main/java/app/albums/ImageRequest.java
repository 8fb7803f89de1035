/*
 * Mutable pairing of an image URI with the task that loads it; BitmapLoadTask reads only its uri.
 */
package app.albums;

import android.net.Uri;

public final class ImageRequest {
	public Uri uri;
	public BitmapLoadTask task;
}
