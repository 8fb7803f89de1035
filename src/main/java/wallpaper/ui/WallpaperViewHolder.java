/*
 * Caches the views of one wallpaper row, looked up once when the holder is created, so binding
 * code reads fields instead of searching the view tree.
 */
package wallpaper.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public final WallpaperAdapter adapter;
    public final AppCompatImageView imageView;
    public final AppCompatImageView crownView;
    public AppCompatImageView iconView;
    public AppCompatTextView countView;

    public WallpaperViewHolder(WallpaperAdapter adapter, View itemView) {
        super(itemView);
        this.iconView = null;
        this.countView = null;
        this.adapter = adapter;
        this.imageView = (AppCompatImageView) itemView.findViewById(R.id.image);
        // findViewById gives null when the layout lacks an id, so for layouts without them the
        // crown, icon and count fields must be null-checked.
        this.crownView = (AppCompatImageView) itemView.findViewById(R.id.iv_crown);
        this.iconView = (AppCompatImageView) itemView.findViewById(R.id.icon);
        this.countView = (AppCompatTextView) itemView.findViewById(R.id.count);
    }
}
