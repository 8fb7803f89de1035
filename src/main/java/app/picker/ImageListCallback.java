/*
 * Receives one page of a category listing for CategoryFragment, updates its page counters and
 * passes the beans to appendImages. A failure or an empty result shows the empty view only when
 * currentPage is 0, and both paths clear the fragment's loading flag.
 */
package app.picker;

import com.jaltatia.themeiconchanger.widget.retrofit.request.general.GeneralRequest;

import com.jaltatia.themeiconchanger.base.picker.bean.WidgetCategoryBean;
import com.jaltatia.themeiconchanger.widget.retrofit.response.allimages.ImageListResponse;

import java.util.List;

public final class ImageListCallback implements GeneralRequest.GeneralCallback {

    public final CategoryFragment fragment;

    public ImageListCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailed(int code, String errorMessage) {
        CategoryFragment fg = fragment;
        // After a failure the empty view appears only if currentPage is still 0; a later page
        // keeps what is already shown.
        if (fg.currentPage == 0) {
            fg.showEmptyView(true);
        }
        fg.loading = false;
    }

    @Override
    public final void onSuccess(Object result) {
        ImageListResponse response = (ImageListResponse) result;
        // Any other retCode, or a missing image list, is handled the same way as a failed request.
        if (response.retCode == 200 && response.imageList != null) {
            ImageListResponse.ImageList list = response.imageList;
            int total = list.totalSize;
            CategoryFragment fg = fragment;
            // For example, 61 images at 30 per page gives ceil(2.03) = 3 pages. The 1f keeps the
            // division from truncating.
            fg.totalPages = (int) Math.ceil(1f * total / 30);
            fg.currentPage = response.imageList.curPage;
            List<WidgetCategoryBean> data = response.imageList.data;
            if (data != null && !data.isEmpty()) {
                CategoryFragment.appendImages(fg, response.imageList.data);
            } else if (fg.currentPage == 0) {
                fg.showEmptyView(true);
            }
            fg.loading = false;
        } else {
            onFailed(response.retCode, null);
        }
    }
}
