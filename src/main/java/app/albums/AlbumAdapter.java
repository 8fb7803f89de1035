/*
 * Feeds a list of albums into a list view, one row per album showing a cover thumbnail, the name,
 * the photo count in parentheses and an arrow. Rows are recycled through a holder stored as the
 * row's tag. The width left for the name is worked out once, on the first row, from the parent's
 * width and the layout params of the fixed-size siblings, then cached in maxNameWidth for later
 * rows. Cover images are loaded asynchronously by Glide into the thumbnail.
 */
package app.albums;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;

import java.util.ArrayList;
import java.util.List;

import com.jaltatia.themeiconchanger.GlideApp;

public final class AlbumAdapter extends BaseAdapter {
	
	public final List albums ;
	public final Context context;
	/**
	 * Zero means not yet measured: getView computes it on the first row it binds and reuses it
	 * after that, and nothing in this class resets it.
	 */
	public int maxNameWidth = 0;
	
	public AlbumAdapter(Context context,ArrayList albums){
		this.context = context;
		this.albums = albums;
	}
	
	@Override
	public final int getCount(){
		return albums != null ? albums.size() : 0;
	}
	
	@Override
	public final Object getItem(int i){
		// A missing list or an out-of-range index gives null instead of throwing.
		if(albums != null && i >= 0 && i < albums.size()){
			return albums.get(i);
		}else{
			return null;
		}
	}
	
	@Override
	public final long getItemId(int i){
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup){
		AlbumViewHolder viewHolder = null;
		// A null view means there is no recycled row, so one is inflated and its child views are
		// cached in a new holder; a recycled row already carries its holder as a tag.
		if(view == null) {
        	view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        	.inflate(R.layout.albums_activity_item,viewgroup, false);
        	viewHolder = new AlbumViewHolder();
        	viewHolder.thumbnailView = (ImageView) view.findViewById(R.id.iv_albums_item_photo);
        	LinearLayout wrapper = (LinearLayout)view.findViewById(R.id.albums_textwrapper);
        	viewHolder.nameView = (TextView) view.findViewById(R.id.tv_albums_name);
        	viewHolder.countView = (TextView) view.findViewById(R.id.tv_album_count);
        	viewHolder.arrowView = (ImageView) view.findViewById(R.id.iv_albums_arrow);
        	view.setTag(viewHolder);
        }else {
        	viewHolder = (AlbumViewHolder)view.getTag();
        }
		
        // Unlike getItem, this has no bounds or null check, and it expects every element to be an
        // AlbumItem.
        AlbumItem item = (AlbumItem)albums.get(i);
        String text = item.albumName;
        String countText = String.valueOf(item.photoCount);
        viewHolder.countView.setText("("+countText+")");

        // Example: parent 1080 wide with no padding, thumbnail 200 wide with 16 margins on each
        // side, arrow 48 wide with 8 margins, count with 4 margins gives 1080 - 232 - 64 - 8 =
        // 776.
        if(maxNameWidth == 0) {
        	LinearLayout.LayoutParams lp ;
        	lp = (LinearLayout.LayoutParams)viewHolder.thumbnailView.getLayoutParams();
        	LinearLayout.LayoutParams  lp1 = (LinearLayout.LayoutParams)viewHolder.arrowView.getLayoutParams();
        	LinearLayout.LayoutParams  lp2 = (LinearLayout.LayoutParams)viewHolder.countView.getLayoutParams();
        	final int avatarWidth = lp.width;
	        maxNameWidth = viewgroup.getWidth() - viewgroup.getPaddingLeft() - viewgroup.getPaddingRight()//padding
	        		- lp.leftMargin -   lp.rightMargin - avatarWidth //photo
		            - lp1.leftMargin - lp1.rightMargin -  lp1.width//arrow
		            - lp2.leftMargin - lp2.rightMargin;//count
        }

        TextView nameTextView = viewHolder.nameView;
        float width = maxNameWidth;
        TextView countTextView = viewHolder.countView;
        String origText = countTextView.getText().toString();
        // The width of this row's "(n)" text is subtracted separately because it changes from row
        // to row, so the name's maximum width is set on every bind.
        nameTextView.setMaxWidth((int) (width-countTextView.getPaint().measureText(origText, 0, origText.length())));
		nameTextView.setText(text);

        String tag = String.valueOf(i);
        GlideApp.with(viewHolder.thumbnailView).load(item.coverPath).into(viewHolder.thumbnailView);
        // The holder stays as the row's tag, while the thumbnail view's own tag is replaced by the
        // current item on each bind.
        viewHolder.thumbnailView.setTag(item);

		return view;
	}
	
}
