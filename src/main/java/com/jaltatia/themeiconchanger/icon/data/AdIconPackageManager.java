/*
 * Wraps the shared IconPackageManager and relays its reload events to a single listener, after
 * inserting empty IconPackageInfoImpl entries as ad placeholders. A full load replaces the kept
 * list and a load-more appends to it. In both cases the listener receives the whole kept list.
 * Placeholders are added only where AdManager allows ads for the "icon" slot of this manager's ad
 * type, at a spacing taken from MIAdAttrManager.
 */
package com.jaltatia.themeiconchanger.icon.data;

import androidx.annotation.MainThread;

import com.base.applovin.ad.utils.AdManager;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import java.util.ArrayList;
import java.util.List;

import app.iconpack.IconPackageInfoImpl;

@MainThread
public class AdIconPackageManager {
    /**
     * The pack list including placeholders, passed to the listener by reference.
     */
    List<IconPackageInfo> list = new ArrayList<>();
    MIAdAttrManager.AdType mAdType;
    /**
     * Registered with IconPackageManager; it forwards each event to loadListener when one is set.
     */
    IconPackageManager.IconPackReloadListener mListener = new IconPackageManager.IconPackReloadListener() {
        @Override
        public void onLoadData(List<IconPackageInfo> iconPackageInfos) {
            list.clear();
            list.addAll(addAdData(iconPackageInfos, false));
            if (loadListener != null) {
                loadListener.onLoadData(list);
            }
        }

        @Override
        public void onLoadMore(List<IconPackageInfo> iconPackageInfos) {
            // New items are appended, but the listener gets the accumulated list, not just the new
            // page.
            list.addAll(addAdData(iconPackageInfos, true));
            if (loadListener != null) {
                loadListener.onLoadMore(list);
            }
        }

        @Override
        public void onFinish() {
            if (loadListener != null) {
                loadListener.onFinish();
            }
        }

        @Override
        public void onFailed(ServerDataException error) {
            if (loadListener != null) {
                loadListener.onFailed(error);
            }
        }
    };
    IconPackReloadListener loadListener;

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void addIconPackReloadListener(IconPackReloadListener listener) {
        this.loadListener = listener;
        IconPackageManager.getInstance().addIconPackReloadListener(mListener);
    }

    public void removeIconPackReloadListener() {
        this.loadListener = null;
        IconPackageManager.getInstance().removeIconPackReloadListener(mListener);
    }


    public AdIconPackageManager(MIAdAttrManager.AdType adType) {
        this.mAdType = adType;
    }


    // 是否显示广告
    private boolean isAdShow() {
        return AdManager.canLoadAd("icon", mAdType);
    }

    /**
     * Returns the manager's list with no placeholders inserted and makes it the kept list.
     */
    public List<IconPackageInfo> getIconPackageList() {
        list = IconPackageManager.getInstance().getIconPackageList();
        return list;
    }

    public interface IconPackReloadListener {
        void onLoadData(List<IconPackageInfo> iconPackageInfos);

        void onLoadMore(List<IconPackageInfo> iconPackageInfos);

        void onFinish();

        void onFailed(ServerDataException e);
    }

    public List<IconPackageInfo> addAdData(List<IconPackageInfo> list, boolean isLoadMore) {
        // Twice the configured ad line spacing, so a spacing of 3 places a placeholder after every
        // 6 packs.
        int interval = MIAdAttrManager.getInstance().get(mAdType).getAdLineSpace() *2;
        List<IconPackageInfo> objectList = new ArrayList<>();

        if (isLoadMore) {
            // Index of the last placeholder already in this batch, found via equals against a
            // fresh instance, or -1 if there is none.
            int lastAdIndex = list.lastIndexOf(new IconPackageInfoImpl());
            for (int i = 0; i < list.size(); i++) {
                IconPackageInfo item = list.get(i);
                objectList.add(item);
                // Counts from that placeholder: with -1 and an interval of 6, placeholders follow
                // indices 5 and 11.
                if (i > lastAdIndex && isAdShow() && (i - lastAdIndex) % interval == 0) {
                    objectList.add(new IconPackageInfoImpl());
                }
            }
        } else if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                IconPackageInfo item = list.get(i);
                objectList.add(item);
                // With an interval of 6, a placeholder follows indices 5, 11, 17 and so on; a null
                // or empty batch yields an empty list.
                if (isAdShow() && (i + 1) % interval == 0) {
                    objectList.add(new IconPackageInfoImpl());
                }
            }
        }
        return objectList;
    }
}
