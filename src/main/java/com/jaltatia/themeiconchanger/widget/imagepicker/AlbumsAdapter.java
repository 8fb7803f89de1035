/*
 * Binds album entries to rows in the album list, each showing a cover thumbnail, the album name
 * and an image count in parentheses. getView recycles row views through a ViewHolder kept in the
 * view tag. On the first bind it measures how much horizontal space the name may use, caches that
 * in maxTextWidth, and reuses it for every later row. Cover images load asynchronously through
 * Glide from each item's cover path.
 */
package com.jaltatia.themeiconchanger.widget.imagepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.R;

import java.util.List;

public class AlbumsAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<AlbumItem> mAlbumList;

    /**
     * Both widths start at 0, which getView reads as "not yet measured"; they are filled on the
     * first bind and kept for the adapter's lifetime.
     */
    protected int imageWidth = 0;
    protected int maxTextWidth = 0;


    public AlbumsAdapter(Context context, List<AlbumItem> albumList) {
        mContext = context;
        mAlbumList = albumList;
    }

    /**
     * Measures the pixel width of the view's current text with its own Paint, so the result
     * matches the font and size the view actually draws with.
     */
    private float getTextWidth(TextView v) {
        String text = v.getText().toString();
        return v.getPaint().measureText(text, 0, text.length());
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
        return mAlbumList != null ? mAlbumList.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        // Out-of-range positions and a null list return null rather than throwing.
        if (mAlbumList == null || pos < 0 || pos >= mAlbumList.size()) {
            return null;
        } else {
            return mAlbumList.get(pos);
        }
    }

    @Override
    public long getItemId(int pos) {
        // The row id is simply the position, so ids are only stable while the list order stays the
        // same.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rootView = convertView;
        // A null convertView means no row can be recycled, so a new row is inflated and its holder
        // is stored in the tag for later reuse.
        if (convertView == null) {
            rootView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.albums_activity_item, parent, false);
            holder = getViewHolder(rootView);
            rootView.setTag(holder);
        } else {
            holder = (ViewHolder) rootView.getTag();
        }

        AlbumItem item = mAlbumList.get(position);
        String name = item.name;
        int imagecount = item.count;
        String sImageCount = String.valueOf(imagecount);
        holder.tvAlbumsCount.setText("(" + sImageCount + ")");
        // Computed once, using the parent's width at the time of the first bind. Cells left over
        // from a layout that was not yet measured would keep a wrong width.
        if (maxTextWidth == 0) {
            LinearLayout.LayoutParams paramsImage = (LinearLayout.LayoutParams) holder.ablumsImageIv.getLayoutParams();
            LinearLayout.LayoutParams paramsArrow = (LinearLayout.LayoutParams) holder.ablumsArrowIv.getLayoutParams();
            LinearLayout.LayoutParams paramsCount = (LinearLayout.LayoutParams) holder.tvAlbumsCount.getLayoutParams();
            imageWidth = paramsImage.width;
            // Space for the name is the parent's inner width minus the cover image, the arrow and
            // their margins, and the count's margins. For example, 1080 minus 32 padding, 200+32
            // for the image, 48+16 for the arrow and 16 count margins gives 736.
            maxTextWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()
                    - paramsImage.leftMargin - paramsImage.rightMargin - paramsImage.width
                    - paramsArrow.leftMargin - paramsArrow.rightMargin - paramsArrow.width
                    - paramsCount.leftMargin - paramsCount.rightMargin;
        }
        // The count's own text width is subtracted per row, so "(1234)" leaves the name less room
        // than "(5)".
        holder.ablumsnameTv.setMaxWidth((int) (maxTextWidth - getTextWidth(holder.tvAlbumsCount)));
        holder.ablumsnameTv.setText(name);
        holder.index = String.valueOf(position);
        GlideApp.with(holder.ablumsImageIv).load(item.coverImagePath).into(holder.ablumsImageIv);
        // The image view's tag carries the bound AlbumItem, so click handlers can get the album
        // from the view.
        holder.ablumsImageIv.setTag(item);

        return rootView;
    }

    public ViewHolder getViewHolder(View rootView) {
        ViewHolder holder = new ViewHolder();
        holder.ablumsImageIv = (ImageView) rootView.findViewById(R.id.iv_albums_item_photo);
        holder.albumTextWrapper = (LinearLayout) rootView.findViewById(R.id.albums_textwrapper);
        holder.ablumsnameTv = (TextView) rootView.findViewById(R.id.tv_albums_name);
        holder.tvAlbumsCount = (TextView) rootView.findViewById(R.id.tv_album_count);
        holder.ablumsArrowIv = (ImageView) rootView.findViewById(R.id.iv_albums_arrow);

        return holder;
    }

    public class ViewHolder {
        ImageView ablumsImageIv;
        LinearLayout albumTextWrapper;
        TextView ablumsnameTv; // album name, such as DCIM, Pictures
        TextView tvAlbumsCount;
        ImageView ablumsArrowIv;
        public String index = null; // the position index of this item in the album list
    }
}
