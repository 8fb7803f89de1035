/*
 * Both outcomes of the category request go to OnlinePickerFragment.handleCategories with the
 * fragment and adapter captured here. Success passes the response's result; failure passes null.
 */
package picker;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.base.picker.adapter.PickerViewPagerAdapter;
import com.jaltatia.themeiconchanger.base.picker.fragment.OnlinePickerFragment;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.widget.retrofit.request.general.GeneralRequest;
import com.jaltatia.themeiconchanger.widget.retrofit.response.allimages.ImageCategoryResponse;

/**
 * The online image categories for an OnlinePickerFragment: they become its tabs. A failed request
 * leaves no tabs, so the fragment shows its retry view.
 */
public final class CategoryResponseCallback implements GeneralRequest.GeneralCallback<ImageCategoryResponse> {

    /**
     * Held from construction until the request answers, because the callback alone links the
     * response back to this fragment and its pager adapter.
     */
    public final OnlinePickerFragment fragment;
    public final PickerViewPagerAdapter adapter;

    public CategoryResponseCallback(OnlinePickerFragment fragment, PickerViewPagerAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(@NonNull ImageCategoryResponse response) {
        OnlinePickerFragment.handleCategories(fragment, adapter, response.result);
    }

    @Override
    public void onFailed(int code, String error) {
        // Code and error are only logged under the fragment's tag; the fragment itself gets just
        // null.
        LogHelper.e("OnlinePickerFragment", "image categories failed: " + code + " " + error);
        OnlinePickerFragment.handleCategories(fragment, adapter, null);
    }
}
