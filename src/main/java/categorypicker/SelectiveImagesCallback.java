/*
 * Receives the whole selective list in one answer, with no paging state, and either hands it to
 * the CategoryFragment or shows the fragment's empty view. Unlike the paged list, it never touches
 * the loading-more flag.
 */
package categorypicker;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.base.picker.bean.WidgetCategoryBean;
import com.jaltatia.themeiconchanger.base.picker.fragment.CategoryFragment;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.widget.retrofit.request.general.GeneralRequest;

import java.util.List;

/**
 * The one-shot "selective" image list of a CategoryFragment (category -1): shown whole, or the
 * empty view when it fails or is empty.
 */
public final class SelectiveImagesCallback implements GeneralRequest.GeneralCallback<List<WidgetCategoryBean>> {

    public final CategoryFragment fragment;

    public SelectiveImagesCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@NonNull List<WidgetCategoryBean> images) {
        // An empty answer gets the same empty view as a failure, not an empty delivery.
        if (images.isEmpty()) {
            CategoryFragment.showEmpty(fragment);
            return;
        }
        CategoryFragment.deliverLoadSuccess(fragment, images);
    }

    @Override
    public void onFailed(int code, String error) {
        LogHelper.e(CategoryFragment.TAG, "selective images failed: " + code + " " + error);
        CategoryFragment.showEmpty(fragment);
    }
}
