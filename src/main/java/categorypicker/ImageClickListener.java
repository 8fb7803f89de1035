package categorypicker;

import com.jaltatia.themeiconchanger.base.picker.adapter.OnlineImageAdapter;
import com.jaltatia.themeiconchanger.base.picker.bean.ImageInfo;
import com.jaltatia.themeiconchanger.base.picker.fragment.CategoryFragment;

/**
 * A tap on an image of a CategoryFragment: the position is kept for a retry after returning from
 * another screen, and the image is selected, or downloaded first when only in the cloud.
 */
public final class ImageClickListener implements OnlineImageAdapter.OnImageClickListener {

    /**
     * Fixed for the listener's life; every tap is reported to this fragment.
     */
    public final CategoryFragment fragment;

    public ImageClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageClick(ImageInfo imageInfo, int position) {
        // The position is stored before the download starts, so a retry after coming back from
        // another screen still has it.
        CategoryFragment.setPos(fragment, position);
        fragment.downloadIfNecessary(imageInfo, position);
    }
}
