/*
 * Lists media albums as rows for an AdapterView, each showing a cover image, the album name and
 * its item count. Inflated rows keep their DirectoryViewHolder in the view tag and are reused
 * through convertView.
 */
package app.picker;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.applovin.impl.adview.t_2;
import com.bumptech.glide.RequestBuilder;
import com.jaltatia.themeiconchanger.R;

import com.jaltatia.themeiconchanger.GlideApp;

import java.util.ArrayList;
import java.util.List;

import media.AlbumInfo;

import com.bumptech.glide.RequestManager;

public final class DirectoryAdapter extends BaseAdapter {
    public final List directories;

    public DirectoryAdapter(ArrayList dirs) {
        directories = dirs;
    }

    @Override
    public int getCount() {
        return directories.size();
    }

    @Override
    public Object getItem(int position) {
        return ((AlbumInfo) directories.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirectoryViewHolder holder;
        if (convertView == null) {
            convertView = t_2.a(parent, R.layout.mi_picker_item_directory, parent, false);
            holder = new DirectoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DirectoryViewHolder) convertView.getTag();
        }

        AlbumInfo album = (AlbumInfo) directories.get(position);
        RequestBuilder builder;
        // On API 29 (Android 10) and later the cover loads from its content URI when one is
        // present. Older versions, or albums without a URI, load from the file path.
        if (Build.VERSION.SDK_INT >= 29 && album.coverUri != null) {
            RequestManager manager = GlideApp.with(holder.cover);
            Uri uri = album.coverUri;
            RequestBuilder request = manager.asDrawable();
            request.load(uri);
            builder = request;
        } else {
            builder = GlideApp.with(holder.cover).load(album.coverPath);
        }

        // A placeholder shows while loading, and a thumbnail at 10% size is requested before the
        // full image.
        RequestBuilder builder1 = (RequestBuilder) builder.placeholder(R.drawable.mi_pic_placeholde);
        builder1 = builder1.thumbnail(0.1f);
        builder1.into(holder.cover);
        holder.name.setText(album.name);
        // The count is converted to a String because setText with an int would be read as a
        // resource id.
        String str = String.valueOf(album.count);
        holder.count.setText(str);

        return convertView;
    }
}
