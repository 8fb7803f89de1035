/*
 * Adapts one class to several callback interfaces and acts on whatever owner it wraps:
 * ThemeFragmentState, IconListFragment, HomePagerAdapter, MainFragment or MainActivity. Except for
 * onLoadStart, which switches on kind, each method casts owner to one fixed type, so a method must
 * be called only on an instance built for that owner or the cast throws ClassCastException. The
 * HomePagerAdapter methods pass events on to the adapter's listener; the MainFragment methods run
 * the import wait dialog, starting it in onStart and dismissing it on success or error; the
 * IconListFragment methods rebuild the adapter's items with ad placeholders.
 */
package com.jaltatia.themeiconchanger.main;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MITranlateToolbar;
import com.jaltatia.themeiconchanger.diy.DIYIconsNameSetActivity;
import com.jaltatia.themeiconchanger.wallpaper.WallpaperFiles;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callback3.ViewCallback;
import app.common.DeviceUtils;
import app.common.ImportCallback;
import app.iconpack.IconLoadListener;
import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerateQueue;
import com.jaltatia.themeiconchanger.tools.NetworkHelper;
import app.util.AppUtils;
import app.diy.MultiTypeAdapter;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackage;
import app.threading.BackgroundExecutor;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import ui.widget.TranslateMenuItem;

public final class ThemeFragment implements ViewCallback, HomeStateListener, IconLoadListener, ImportCallback {
    public final int kind;
    public final Object owner;

    public ThemeFragment(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onLoadStart() {
        // Kind 0 means a ThemeFragmentState owner, and every other kind is handled as an
        // IconListFragment owner.
        switch (kind) {
            case 0:
                ThemeFragmentState state = (ThemeFragmentState) owner;
                // Once the page is destroyed, the loading animation is left alone.
                if (!state.destroyed) {
                    state.setLoadingVisible(false);
                }
                break;
            default:
                IconListFragment fragment = (IconListFragment) owner;
                fragment.refreshed = false;
                // Acts only while a load-more is running: it ends the load at once when online,
                // and otherwise posts a RunnableTask with this after 500 ms.
                if (fragment.refreshLayout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.Loading) {
                    if (NetworkHelper.isNetworkConnected(MyIconBaseApplication.getInstance())) {
                        fragment.refreshLayout.finishLoadMore();
                    } else {
                        BackgroundExecutor.postDelayed(new RunnableTask(this, 0), 500L);
                    }
                }
                break;
        }
    }

    @Override
    public void onError() {
        HomePagerAdapter pagerAdapter = (HomePagerAdapter) owner;
        if (pagerAdapter.listener != null) {
            pagerAdapter.listener.onError();
        }
    }

    @Override
    public void onLoadSuccess() {
        // 只有type=1用到
        HomePagerAdapter pagerAdapter = (HomePagerAdapter) owner;
        if (pagerAdapter.listener != null) {
            pagerAdapter.listener.onLoadSuccess();
        }
    }

    @Override
    public void onImagesLoaded(List images) {
        MainFragment mainFragment = (MainFragment) owner;
        if (!mainFragment.isVisible()) return;
        // Acts only while the wait dialog from onStart is showing, so a late result after
        // dismissal does nothing.
        if (mainFragment.pendingTask != null && mainFragment.pendingTask.isDialogShowing()) {
            mainFragment.pendingTask.dismissDialog();
            DIYIconPackage diyIconPack = new DIYIconPackage();
            diyIconPack.getIcons().addAll(images);
            // The icon pack goes to the next activity as an integer key from DIYIconGenerateQueue,
            // not as an object inside the launch call.
            int key = DIYIconGenerateQueue.getInstance().enqueue(diyIconPack);
            // The pack is enqueued first so that the returned key can be passed to the next
            // activity.
            DIYIconsNameSetActivity.launch(mainFragment.getActivity(), key, "import_zip");
        }
    }

    @Override
    public void onIconsLoaded(List iconPackageInfos) {
        IconListFragment fragment = (IconListFragment) owner;
        MultiTypeAdapter adapter = fragment.adapter;
        // The size is taken before the append, so the insert range starts at the first new row;
        // for example 10 old items plus 5 new ones and 1 placeholder give 16 rows and
        // notifyItemRangeInserted(10, 6).
        int oldSize = ((List) adapter.items).size();
        if (iconPackageInfos != null && iconPackageInfos.size() > 0) {
            ((List) adapter.items).addAll(iconPackageInfos);
            ArrayList items = ((IconListFragment) adapter.owner)
                    .adHelper.addAdPlaceholders((List) adapter.items, true);
            adapter.items = items;
            // The count includes any placeholders added, because it is measured on the list that
            // addAdPlaceholders returned.
            adapter.notifyItemRangeInserted(oldSize, items.size() - oldSize);
        }
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onLoadStart2() {
        HomePagerAdapter pagerAdapter = (HomePagerAdapter) owner;
        if (pagerAdapter.listener != null) {
            pagerAdapter.listener.onLoadStart2();
        }
    }

    @Override
    public void onError(int error) {
        MainFragment mainFragment = (MainFragment) owner;
        if (!mainFragment.isVisible()) return;
        if (mainFragment.pendingTask != null && mainFragment.pendingTask.isDialogShowing()) {
            mainFragment.pendingTask.dismissDialog();

            // Error 8194 shows the unzip password message, 8195 the not-enough-space message, 8193
            // the no-image alert, and any other code the generic import failure; every code is
            // reported.
            if (error == 8194) {
                AppUtils.showToastRes(R.string.mi_unzip_pwd_error);
            } else if (error == 8195) {
                AppUtils.showToastRes(R.string.mi_not_enough_space_error);
            } else if (error == 8193) {
                AppUtils.showToastRes(R.string.mi_no_image_alert);
            } else {
                AppUtils.showToastRes(R.string.mi_import_failed);
            }
            AppUtils.reportImportFailure(error);
        }
    }

    @Override
    public void onStart() {
        MainFragment mainFragment = (MainFragment) owner;
        // Returns without a dialog once the view is destroyed, so onImagesLoaded and onError(int)
        // then find pendingTask unchanged.
        if (mainFragment.viewDestroyed) return;
        mainFragment.pendingTask = new app.common.WaitDialog(mainFragment.getActivity(),
                mainFragment.getActivity().getString(R.string.mi_importing));
        mainFragment.pendingTask.showDialog();
    }

    @Override
    public void onIconsSelected(ArrayList iconPackageInfos) {
        IconListFragment fragment = (IconListFragment) owner;
        MultiTypeAdapter adapter = fragment.adapter;
        ((List) adapter.items).clear();
        ((List) adapter.items).addAll(iconPackageInfos);
        // Unlike onIconsLoaded, the whole list is replaced, so notifyDataSetChanged is used rather
        // than a range insert.
        adapter.items = ((IconListFragment) adapter.owner)
                .adHelper.addAdPlaceholders((List) adapter.items, false);
        adapter.notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        MainActivity activity = (MainActivity) owner;
        // The flag read by TabAnimationCallback type 1 to decide whether to reset the current page
        // on tab change.
        activity.backHandlerEnabled = selectionMode;
        List<TranslateMenuItem> menuList;
        // Normal mode gets one menu item that runs MainTaskRunnable 1 with 20 dp padding and shows
        // the VIP button only when not subscribed; selection mode hides the VIP button and gets
        // one item that runs MainTaskRunnable 2.
        if (!selectionMode) {
            ArrayList<TranslateMenuItem> items = new ArrayList<>();
            menuList = items;
            int padding = DeviceUtils.dpToPx(activity, 20.0F);
            MainTaskRunnable vipTask = new MainTaskRunnable(activity, 1);
            items.add(new TranslateMenuItem(vipTask, padding));
            activity.toolbar.setVipButton(activity.isSubscribed == false, new MainClickListener(activity, 3));
        } else {
            activity.toolbar.setVipButton(false, null);
            MainTaskRunnable exitTask = new MainTaskRunnable(activity, 2);
            menuList = Collections.singletonList(new TranslateMenuItem(exitTask));
        }
        activity.toolbar.setMenu(menuList);
        View menuLayout = activity.toolbar.menuContainer;
        if (menuLayout != null) {
            View deleteButton = menuLayout.findViewById(R.id.toolbar_delete_btn);
            if (deleteButton != null) {
                // A color of 0 is fully transparent, which clears the delete button's background.
                deleteButton.setBackgroundColor(0);
            }
        }
        MITranlateToolbar toolbar = activity.toolbar;
        ColorStateList deleteTextColor = activity.getResources().getColorStateList(R.color.mw_delete_text_color);
        View toolbarMenuLayout = toolbar.menuContainer;
        if (toolbarMenuLayout != null) {
            View deleteButton = toolbarMenuLayout.findViewById(R.id.toolbar_delete_btn);
            if (deleteButton instanceof TextView) {
                ((TextView) deleteButton).setTextColor(deleteTextColor);
            }
        }
        activity.toolbar.setTitle(R.string.app_name);
        // The back button is shown only in selection mode, matching backHandlerEnabled.
        activity.toolbar.setBackButtonVisible(selectionMode);
    }

    public void loadCategories(String result) {
        ThemeFragmentState state = (ThemeFragmentState) owner;
        // Callbacks that arrive after the page is destroyed are dropped, so no views are touched.
        if (state.destroyed) return;
        state.networkErrorGroup.setVisibility(View.GONE);
        try {
            Type type = new CategoryListType().getType();
            // Parses with fastjson, using the Gson TypeToken only to supply the List<Category>
            // Type.
            List categories = (List) com.alibaba.fastjson.JSON.parseObject(result, type, com.alibaba.fastjson.parser.ParserConfig.global, com.alibaba.fastjson.JSON.DEFAULT_PARSER_FEATURE, new com.alibaba.fastjson.parser.Feature[0]);
            List shownCategories = categories == null || categories.isEmpty()
                    ? WallpaperFiles.loadCategories() : categories;
            state.showCategories(shownCategories);
        } catch (Exception e) {
            state.showCategories(WallpaperFiles.loadCategories());
        }
    }
}
