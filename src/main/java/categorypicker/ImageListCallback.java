/*
 * Takes one page answer from a GeneralRequest and copies its paging state (total size, total
 * pages, current page) into the CategoryFragment through its static setters before handing over
 * the images. A bad return code or a missing image list is passed on to onFailed, so both paths
 * end the loading-more state and share the empty-view rule.
 */
package categorypicker;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.base.picker.bean.WidgetCategoryBean;
import com.jaltatia.themeiconchanger.base.picker.fragment.CategoryFragment;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.widget.retrofit.request.general.GeneralRequest;
import com.jaltatia.themeiconchanger.widget.retrofit.response.allimages.ImageListResponse;

import java.util.List;

/**
 * One page of a category's images for a CategoryFragment. Only a failed or empty first page shows
 * the empty view; a failed later page leaves the loaded images in place.
 */
public final class ImageListCallback implements GeneralRequest.GeneralCallback<ImageListResponse> {

    private static final int PAGE_SIZE = 30;

    public final CategoryFragment fragment;

    public ImageListCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@NonNull ImageListResponse response) {
        CategoryFragment.setLoadingMore(fragment, false);
        if (response.retCode != CODE_SUCCESS || response.imageList == null) {
            onFailed(response.retCode, CODE_NOT_200_ERROR + response.retCode);
            return;
        }
        ImageListResponse.ImageList page = response.imageList;
        CategoryFragment.setTotalSize(fragment, page.totalSize);
        // For example 61 images give ceil(61 / 30) = 3 pages.
        CategoryFragment.setTotalPages(fragment, (int) Math.ceil(1f * page.totalSize / PAGE_SIZE));
        CategoryFragment.setCurPage(fragment, page.curPage);
        List<WidgetCategoryBean> data = page.data;
        if (data != null && !data.isEmpty()) {
            CategoryFragment.deliverLoadSuccess(fragment, data);
        } else if (page.curPage <= 1) {
            CategoryFragment.showEmpty(fragment);
        }
    }

    @Override
    public void onFailed(int code, String error) {
        LogHelper.e(CategoryFragment.TAG, "image list failed: " + code + " " + error);
        CategoryFragment.setLoadingMore(fragment, false);
        // The empty view shows only while the stored current page is 0; once a page has been
        // stored, its images stay in place.
        if (CategoryFragment.getCurPage(fragment) == 0) {
            CategoryFragment.showEmpty(fragment);
        }
    }
}
