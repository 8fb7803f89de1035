package com.jaltatia.themeiconchanger.icon.data;

import com.alibaba.fastjson.JSON;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.datapipe.IIconListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.ui.MIToast;

import java.util.List;

import app.iconpack.DownloadState;

/**
 * Answer to IconPackageManager's request for one page of icon packs; the calls arrive on the main
 * thread, in the order onSuccess or onFail, then onFinish.
 */
public class IconsLoadCallback implements IIconListener {
    private final IconPackageManager mManager;

    public IconsLoadCallback(IconPackageManager manager) {
        mManager = manager;
    }

    /**
     * The first page replaces the cloud packs, later pages are appended. Listeners get the whole
     * list for the first page and only the new packs for later ones. The page number moves on only
     * when the page held packs; an empty page means there is nothing more to load.
     */
    @Override
    public void onSuccess(String data) {
        IconListBean bean = JSON.parseObject(data, IconListBean.class);
        List<IconPackageInfo> iconPackages = bean.getIconPackages();
        if (mManager.isFirstLoadData()) {
            mManager.mCloudIconPackagesData.clear();
        }
        // Server packs start as not downloaded; a later download request finds files already on
        // disk.
        for (IconPackageInfo info : iconPackages) {
            info.state = DownloadState.Cloud;
        }
        // On the first page this refills the list that was just cleared.
        mManager.mCloudIconPackagesData.addAll(iconPackages);
        // isFirstLoadData is asked again here, and the page counter moves only after this loop, so
        // all listeners get the same kind of call.
        for (IconPackageManager.IconPackReloadListener listener : mManager.mReloadListenerList) {
            if (mManager.isFirstLoadData()) {
                listener.onLoadData(mManager.getIconPackageList());
            } else {
                listener.onLoadMore(iconPackages);
            }
        }
        // After an empty page the counter stays put, so the next request asks for the same page
        // again.
        if (!iconPackages.isEmpty()) {
            mManager.mPage++;
        } else {
            MIToast.showShortToast(MyIconBaseApplication.getInstance().getString(R.string.mi_no_more_data));
        }
    }

    /**
     * The first failure of a first-page request shows the bundled packs instead; any other failure
     * is passed on to the listeners and shown as a toast.
     */
    @Override
    public void onFail(ServerDataException e) {
        // Worked out once before the loop, so every listener is treated alike even though the flag
        // changes below.
        boolean showLocal = mManager.isFirstLoadData() && !mManager.isLoadedLocalData;
        for (IconPackageManager.IconPackReloadListener listener : mManager.mReloadListenerList) {
            if (showLocal) {
                listener.onLoadData(mManager.mLocalIconPackagesData);
            } else {
                listener.onFailed(e);
            }
        }
        if (showLocal) {
            // Set after the listeners run, so only the first failure falls back to the bundled
            // packs and later failures reach onFailed.
            mManager.isLoadedLocalData = true;
        } else {
            MIToast.showShortToast(MyIconBaseApplication.getInstance().getString(R.string.mi_request_data_error));
        }
    }

    @Override
    public void onFinish() {
        // Runs after either outcome.
        for (IconPackageManager.IconPackReloadListener listener : mManager.mReloadListenerList) {
            listener.onFinish();
        }
    }
}
