package pager;

import androidx.viewpager.widget.ViewPager;

import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.widget.ui.ImagePickerActivity;

import java.util.List;

import fenrolio.ThemeItem;

/**
 * Follows the page a pager settles on. Kind 0 is the image picker's images/albums pager; kind 1
 * is the theme detail pager, whose pages belong to themes.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final Object owner;
    public final int kind;

    /**
     * The image picker's listener is always kind 0.
     */
    public PageChangeListener(ImagePickerActivity activity) {
        this(activity, 0);
    }

    public PageChangeListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (kind == 1) {
            MIFenroLioActivity activity = (MIFenroLioActivity) owner;
            // The position is stored before the adapter checks, so it follows the pager even while
            // the items are not loaded.
            activity.currentPosition = position;
            if (activity.pagerAdapter == null || activity.pagerAdapter.items == null) {
                return;
            }
            List items = activity.pagerAdapter.items;
            // A position outside the items is ignored rather than throwing.
            if (position < 0 || position >= items.size()) {
                return;
            }
            ThemeItem item = (ThemeItem) items.get(position);
            ThemeInfo theme = item == null ? null : item.theme;
            // The buttons and favourite icon follow the theme the page belongs to.
            if (theme != null && theme != activity.themeInfo) {
                activity.themeInfo = theme;
                activity.updateButtonTexts(theme);
                activity.updateFavIcon(theme, theme.getProductCode());
            }
            return;
        }
        // Page 0 shows the images, page 1 the albums; the tab of the shown page is tinted.
        ImagePickerActivity activity = (ImagePickerActivity) owner;
        if (position == 0) {
            activity.imagesButton.setColorFilter(activity.tintColor);
            activity.albumsButton.clearColorFilter();
            // PICK_REQUEST_LIMIT is static, so the last page selected in any picker sets it for
            // all of them.
            ImagePickerActivity.PICK_REQUEST_LIMIT = 1;
        } else {
            activity.imagesButton.clearColorFilter();
            activity.albumsButton.setColorFilter(activity.tintColor);
            ImagePickerActivity.PICK_REQUEST_LIMIT = 2;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
