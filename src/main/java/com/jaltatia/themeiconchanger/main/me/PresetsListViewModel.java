/*
 * Holds the preset list in a LiveData that the fragment observes. Loading and deleting run on
 * ThreadPool pool threads and publish results with postValue; deletion ends by running its
 * callback on the UI thread. The list must already hold a value before deleteImpl is called,
 * because deletion edits it in place, and refreshPresetData sets an empty list when there is none.
 */
package com.jaltatia.themeiconchanger.main.me;

import android.content.Intent;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.tools.FileHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;
import com.jaltatia.themeiconchanger.widget.AbsWidgetConvert;
import com.jaltatia.themeiconchanger.widget.BaseWidget;
import com.jaltatia.themeiconchanger.widget.WidgetConvertManager;
import com.jaltatia.themeiconchanger.widget.WidgetProviderManager;
import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetUseSet;
import com.jaltatia.themeiconchanger.widget.module.timer.TimerWidgetConvert;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads presets from the database on a pool thread and converts each to a renderable widget;
 * deletion also removes crop images and use records, and resets any placed widgets that used
 * them.
 */
public class PresetsListViewModel extends ViewModel {
    private static final String ZIP_FILE_SUFFIX = ".zip";
    private static final String TAG = "PresetsListViewModel";
    private static final int PAGE_COUNT = 20;
    /**
     * Null until refreshPresetData first runs. Deletion removes pairs from this value in place and
     * posts the same list again.
     */
    private MutableLiveData<List<Pair<WidgetPreset, BaseWidget>>> mPresetDataLive = new MutableLiveData<>();
    private DBDataManager mDBManager = DBDataManager.getInstance(MyIconBaseApplication.getInstance());
    /**
     * 删除
     *
     * @param selectList 需要删除的对象列表
     * @param onComplete 删除完成监听器
     */
    public void deleteImpl(List<Pair<WidgetPreset, BaseWidget>> selectList, Runnable onComplete) {
        // A null selection does nothing, and onComplete is not called.
        if (selectList == null) {
            return;
        }

        ThreadPool.runOnPool(() -> doDeletePresets(selectList, onComplete));
    }

    //在子线程上
    private void doDeletePresets(List<Pair<WidgetPreset, BaseWidget>> selectList, Runnable onComplete) {
        ArrayList<WidgetPreset> deleteList = new ArrayList<>();
        ArrayList<Long> deleteIds = new ArrayList<>();
        for (Pair<WidgetPreset, BaseWidget> deleteItem : selectList) {
            // Removes the pair from the list that observers already hold; the change is published
            // at the end of the method.
            mPresetDataLive.getValue().remove(deleteItem);
            if (deleteItem != null && deleteItem.first != null) {
                deleteList.add(deleteItem.first);
                deleteIds.add(deleteItem.first.getId());
                //删除预设裁剪生成的背景图片
                List<String> images = deleteItem.first.getBgImages();
                if (images != null && !images.isEmpty()) {
                    for (String image : images) {
                        // Only paths containing "/CropImage/" are deleted; any other background
                        // image is left on disk.
                        if (image != null && image.contains("/CropImage/")) {
                            FileHelper.deleteFile(new File(image));
                        }
                    }
                }
            }
        }

        // Deletes the preset rows from the database in one call.
        mDBManager.getWidgetPresetDao().delete(deleteList);
        //发起通知到其他模块, before the use records that it looks up are removed
        sendWidgetUpdateBroadcast(deleteIds);
        // Use records are removed by preset id through insertInBatches, which passes the ids to the
        // callback in batches.
        DBDataManager.insertInBatches(deleteIds, new app.imageimport.CallbackAdapter(mDBManager, 20));
        // Posts the same, now shorter, list so observers rebind without the deleted presets.
        mPresetDataLive.postValue(mPresetDataLive.getValue());
        //回调到UI
        ThreadPool.runOnUi(onComplete);
    }

    /**
     * 加载预设对象
     *
     * @param isRefresh 是否需要加载全部数据
     */
    public void loadPresetData(boolean isRefresh) {
        ThreadPool.runOnPool(() -> doLoadPresetData(isRefresh));
    }

    //在线程
    private void doLoadPresetData(boolean isRefresh) {
        List<WidgetPreset> all = mDBManager.getWidgetPresetDao().findAll();
        List<Pair<WidgetPreset, BaseWidget>> mixed = new ArrayList<>();
        //刷新时加载全部,否则保留已有数据
        if (isRefresh || mPresetDataLive.getValue() == null) {
        } else {
            mixed.addAll(mPresetDataLive.getValue());
        }
        if (all != null) {
            AbsWidgetConvert widgetConvert = new TimerWidgetConvert();
            for (WidgetPreset preset : all) {
                // Presets whose widget type has no converter, or whose converter returns no
                // widget, are left out of the list.
                AbsWidgetConvert convert = WidgetConvertManager.getInstance().getConvert(preset.getWidgetType());
                if (convert == null) {
                    continue;
                }
                BaseWidget widget = convert.preset2Render(preset);
                if(widget != null){
                    Pair<WidgetPreset, BaseWidget> pair = Pair.create(preset, widget);
                    mixed.add(pair);
                }
            }

            // postValue is used because this runs on a pool thread; when findAll returns null
            // nothing is posted and the old list stays.
            mPresetDataLive.postValue(mixed);
        }
    }

    /**
     * 发送Widget更新通知
     *
     * @param presetIds 预设模板ID列表
     */
    private void sendWidgetUpdateBroadcast(List<Long> presetIds) {
        try {
            List<WidgetUseSet> useSets = mDBManager.getWidgetUseSetDao().findByPresetIds(presetIds);
            if (useSets == null || useSets.isEmpty()) {
                return;
            }
            /** 按照尺寸分类 */
            HashMap<WidgetSize, List<Long>> useWidgets = new HashMap<>();
            for (WidgetUseSet useSet : useSets) {
                // Groups widget ids by size: two uses at SIZE_2X2 with widget ids 7 and 9 become
                // one entry holding [7, 9], so each size gets a single broadcast.
                List<Long> ids = useWidgets.get(useSet.getWidgetSize());
                if (ids == null) {
                    ids = new ArrayList<>();
                }
                ids.add(useSet.getWidgetId());
                useWidgets.put(useSet.getWidgetSize(), ids);
            }
            //发起更新
            Set<Map.Entry<WidgetSize, List<Long>>> entries = useWidgets.entrySet();
            Iterator<Map.Entry<WidgetSize, List<Long>>> entryIterator = entries.iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<WidgetSize, List<Long>> next = entryIterator.next();
                WidgetSize size = next.getKey();
                List<Long> ids = next.getValue();
                // Explicit intent to the provider class for this size, sent with the reset action
                // and the grouped ids.
                Intent intent = new Intent(MyIconBaseApplication.getInstance(), WidgetProviderManager.getProviderClass(size));
                intent.setAction("android.my_appwidget.action.APPWIDGET_RESET");
                intent.putExtra("appWidgetIds", ids.toArray());
                MyIconBaseApplication.getInstance().sendBroadcast(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 观察预设
     */
    public void observerPresetData(LifecycleOwner lifecycleOwner, @NonNull Observer<List<Pair<WidgetPreset, BaseWidget>>> observer) {
        // LiveData delivers only while the owner is at least started, and it removes the observer
        // when the owner is destroyed.
        this.mPresetDataLive.observe(lifecycleOwner, observer);
    }

    public void refreshPresetData() {
        // setValue must run on the main thread; it gives deletion and the observer a non-null list
        // before the pool load posts the full one.
        if (mPresetDataLive.getValue() == null) {
            mPresetDataLive.setValue(new ArrayList<>());
        }
        // Always loads with refresh, so the loaded list replaces the current one instead of being
        // appended to it.
        loadPresetData(true);
    }

    public interface ZipCallback {
        void onSuccess(String path, String name);

        void onError(Exception e);
    }
}
