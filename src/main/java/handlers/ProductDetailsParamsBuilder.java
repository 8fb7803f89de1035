package handlers;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.widget.retrofit.request.general.GeneralRequest;
import com.jaltatia.themeiconchanger.widget.retrofit.response.allimages.ImageCategoryResponse;

import adapters.TabPagerAdapter;
import app.picker.OnlinePickerFragment;

/**
 * Answers to the online picker's requests; the kind picks what is answered.
 * <ul>
 * <li>25: the image categories of an app.picker.OnlinePickerFragment: they become its tabs. A
 * failed request leaves no tabs, so the fragment shows its retry view.</li>
 * </ul>
 */
public final class ProductDetailsParamsBuilder implements GeneralRequest.GeneralCallback<ImageCategoryResponse> {
    private final int kind;
    private final OnlinePickerFragment fragment;
    private final TabPagerAdapter adapter;

    public ProductDetailsParamsBuilder(int kind, OnlinePickerFragment fragment, TabPagerAdapter adapter) {
        this.kind = kind;
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(ImageCategoryResponse response) {
        // Every kind goes to the default branch and answers the online picker.
        switch (kind) {
            default:
                // response.result holds the categories, and setTabs turns each one into a tab.
                OnlinePickerFragment.setTabs(fragment, adapter, response.result);
                return;
        }
    }

    @Override
    public void onFailed(int code, String error) {
        switch (kind) {
            default:
                // Code and message are logged, since the missing tabs alone do not say why the
                // request failed.
                LogHelper.e("OnlinePickerFragment", "image categories failed: " + code + " " + error);
                // A null list leaves no tabs, which brings up the fragment's retry view.
                OnlinePickerFragment.setTabs(fragment, adapter, null);
                return;
        }
    }
}
