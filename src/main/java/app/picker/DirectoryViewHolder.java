/*
 * Caches the cover, name and count views of one album row, so DirectoryAdapter skips repeated
 * lookups.
 */
package app.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;

public final class DirectoryViewHolder {
    public final ImageView cover;
    public final TextView name;
    public final TextView count;

    public DirectoryViewHolder(View v) {
        cover = (ImageView) v.findViewById(R.id.iv_dir_cover);
        name = (TextView) v.findViewById(R.id.tv_dir_name);
        count = (TextView) v.findViewById(R.id.tv_dir_count);
    }
}
