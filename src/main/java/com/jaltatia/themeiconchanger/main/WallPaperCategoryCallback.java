package com.jaltatia.themeiconchanger.main;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jaltatia.themeiconchanger.base.datapipe.IWallPaperCategoryListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.wallpaper.WallpaperFiles;
import com.jaltatia.themeiconchanger.wallpaper.bean.Category;

import java.util.List;

/**
 * Answer of WallPaperTabFragment's wallpaper category request. Answers that arrive after the
 * fragment's view is gone are dropped. A good answer hides the network error view and fills the
 * tabs; an answer that is empty or cannot be parsed falls back to the local WallpaperFiles
 * categories. A failure shows the network error view. The loading animation goes away at the end
 * either way.
 */
public final class WallPaperCategoryCallback implements IWallPaperCategoryListener {
    public final WallPaperTabFragment fragment;

    public WallPaperCategoryCallback(WallPaperTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String data) {
        // Each of the three callbacks checks this, since any of them may arrive after the view is
        // gone.
        if (fragment.isDestroyView) {
            return;
        }
        fragment.mNetWork.setVisibility(View.GONE);
        List<Category> categories;
        try {
            // CategoryListType carries the generic List of Category type, which a plain class
            // literal cannot carry.
            categories = JSON.parseObject(data, new CategoryListType().getType());
        } catch (Exception e) {
            categories = null;
        }
        fragment.refreshAdapter(categories == null || categories.isEmpty() ? WallpaperFiles.loadCategories() : categories);
    }

    @Override
    public void onFail(ServerDataException e) {
        if (fragment.isDestroyView) {
            return;
        }
        fragment.mNetWork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        if (fragment.isDestroyView) {
            return;
        }
        // Runs after success or failure.
        fragment.showLoadingView(false);
    }
}
