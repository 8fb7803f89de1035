/*
 * Caches the four child views of an album row, so recycled rows skip repeated findViewById
 * lookups.
 */
package app.albums;

import android.widget.ImageView;
import android.widget.TextView;

public final class AlbumViewHolder {
	public ImageView thumbnailView;
	public TextView nameView;
	public TextView countView;
	public ImageView arrowView;
}
