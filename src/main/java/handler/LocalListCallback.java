package handler;

import com.jaltatia.themeiconchanger.base.picker.bean.WidgetCategoryBean;
import com.jaltatia.themeiconchanger.widget.retrofit.request.general.GeneralRequest;

import java.util.List;

import app.picker.CategoryFragment;

/**
 * Answers to the list requests of the pickers; the kind picks the owner.
 * <ul>
 * <li>19: the one-shot "selective" image list of an app.picker.CategoryFragment (category -1):
 * shown whole, or the empty view when it fails or is empty.</li>
 * </ul>
 */
public final class LocalListCallback implements GeneralRequest.GeneralCallback<List<WidgetCategoryBean>> {
    private final Object target;
    private final int kind;

    public LocalListCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess(List<WidgetCategoryBean> images) {
        // Every kind goes to the default branch, which treats target as a CategoryFragment.
        switch (kind) {
            default: {
                CategoryFragment fragment = (CategoryFragment) target;
                // Loading is cleared before anything is shown, and the failure path clears it the
                // same way.
                fragment.loading = false;
                // An empty list shows the empty view and appends nothing.
                if (images.isEmpty()) {
                    fragment.showEmptyView(true);
                    return;
                }
                CategoryFragment.appendImages(fragment, images);
                return;
            }
        }
    }

    @Override
    public void onFailed(int code, String error) {
        switch (kind) {
            default: {
                CategoryFragment fragment = (CategoryFragment) target;
                fragment.loading = false;
                // A failed request shows the same empty view as an empty list, whatever the code.
                fragment.showEmptyView(true);
                return;
            }
        }
    }
}
