/*
 * Holds one LiveData of WidgetTemplates per widget type in a single main-thread instance, each
 * seeded with that type's local templates, and fills their remote lists from the database page by
 * page. loadFromDatabase checks on the calling thread whether the database already holds enough
 * rows for the current page. If it does, it queries them on the thread pool and hands the result
 * back on the UI thread to handleDatabaseResult. handleDatabaseResult works out the page index and
 * passes everything to loadFinished, which edits the WidgetTemplates inside the LiveData in place.
 * getTemplates rebuilds the whole map on every call, and resetMap drops it.
 */
package com.jaltatia.themeiconchanger.widget.model;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.config.TemplatesConfig;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@MainThread
public class HomeRepository {
    private static final String TAG = "hore";

    private boolean mVersionLoading;
    private boolean mTop10Loading;

    private static final int PAGE_SIZE = 10;

    private TemplatesConfig mConfig;
    private DBDataManager mDatabase;

    private Map<WidgetType, LiveData<WidgetTemplates>> mTemplatesMap;

    /**
     * Created eagerly when the class loads, so TemplatesConfig and DBDataManager are fetched
     * through the application instance at that point.
     */
    private static HomeRepository sInstance = new HomeRepository();
    public static HomeRepository getInstance() {
        return sInstance;
    }

    private HomeRepository() {
        mConfig = TemplatesConfig.getInstance(MyIconBaseApplication.getInstance());
        mDatabase = DBDataManager.getInstance(MyIconBaseApplication.getInstance());
        initMap();
    }

    /**
     * Builds eight entries, one per widget type, each with a new LiveData holding only local
     * templates. Entries built earlier are discarded, so earlier remote data is not carried over.
     */
    private void initMap() {
        if (mTemplatesMap == null) {
            mTemplatesMap = new HashMap<>(6);
        } else {
            mTemplatesMap.clear();
        }
        WidgetTemplates calendar = new WidgetTemplates();
        calendar.type = WidgetType.Calendar;
        calendar.localTemplates = LocalWidgetTemplates.findByType(WidgetType.Calendar);
        mTemplatesMap.put(WidgetType.Calendar, new MutableLiveData<>(calendar));

        WidgetTemplates timer = new WidgetTemplates();
        timer.type = WidgetType.Timer;
        timer.localTemplates = LocalWidgetTemplates.findByType(WidgetType.Timer);
        mTemplatesMap.put(WidgetType.Timer, new MutableLiveData<>(timer));

        WidgetTemplates text = new WidgetTemplates();
        text.type = WidgetType.Text;
        text.localTemplates = LocalWidgetTemplates.findByType(WidgetType.Text);
        mTemplatesMap.put(WidgetType.Text, new MutableLiveData<>(text));

        WidgetTemplates image = new WidgetTemplates();
        image.type = WidgetType.Image;
        image.localTemplates = LocalWidgetTemplates.findByType(WidgetType.Image);
        mTemplatesMap.put(WidgetType.Image, new MutableLiveData<>(image));

        WidgetTemplates clock = new WidgetTemplates();
        clock.type = WidgetType.Clock;
        clock.localTemplates = LocalWidgetTemplates.findByType(WidgetType.Clock);
        mTemplatesMap.put(WidgetType.Clock, new MutableLiveData<>(clock));

        WidgetTemplates combination = new WidgetTemplates();
        combination.type = WidgetType.Combination;
        combination.localTemplates = LocalWidgetTemplates.findByType(WidgetType.Combination);
        mTemplatesMap.put(WidgetType.Combination, new MutableLiveData<>(combination));

        WidgetTemplates photoFrame = new WidgetTemplates();
        photoFrame.type = WidgetType.PhotoFrame;
        photoFrame.localTemplates = LocalWidgetTemplates.findByType(WidgetType.PhotoFrame);
        mTemplatesMap.put(WidgetType.PhotoFrame, new MutableLiveData<>(photoFrame));

        WidgetTemplates lover = new WidgetTemplates();
        lover.type = WidgetType.LoverAvatar;
        lover.localTemplates = LocalWidgetTemplates.findByType(WidgetType.LoverAvatar);
        mTemplatesMap.put(WidgetType.LoverAvatar, new MutableLiveData<>(lover));
    }

    /**
     * Stores the error and clears isLoading on every call. Templates and the page index change
     * only when there is no error and the list is non-null. replaceAll empties the list before
     * appending, and a pageIndex of -2 marks that the last page has been loaded.
     */
    private void loadFinished(WidgetType type, Exception error, List<WidgetTemplateDB> templateDBS,
                              int pageIndex, boolean isTheLast, boolean replaceAll) {
        WidgetTemplates widget = mTemplatesMap.get(type).getValue();
        widget.isLoading = false;
        widget.type = type;
        widget.error = error;
        LogHelper.i(TAG, "loadFinished >>>>>> " + type + " error:" + error +
                " curPageIndex:" + widget.pageIndex + " pageIndex:" + pageIndex + " isTheLast:" + isTheLast
                + " replaceAll:" + replaceAll);
        if (error == null && templateDBS != null) {
            if (widget.templates == null) {
                widget.templates = new ArrayList<>();
            }
            if (replaceAll) {
                widget.templates.clear();
            }
            widget.templates.addAll(templateDBS);

            if (isTheLast) {
                widget.pageIndex = -2;
            } else {
                widget.pageIndex = pageIndex;
            }
        }
    }

    /**
     * Example: pageIndex -1 or -2 is clamped to 0, so with 25 templates in total the first check
     * needs min(10, 25) = 10 rows, and page 1 needs min(20, 25) = 20. Returns false without
     * loading when the database has fewer rows. The count query runs on the calling thread.
     */
    private boolean loadFromDatabase(WidgetType type) {
        WidgetTemplates curWidget = mTemplatesMap.get(type).getValue();
        int curPageIndex = Math.max(0, curWidget.pageIndex);
        int needToSize = Math.min((curPageIndex + 1) * PAGE_SIZE, mConfig.getTemplatesTotalCount(type));
        int count = mDatabase.getWidgetTemplateDBDao().countByType(type);
        LogHelper.i(TAG, "loadFromDatabase ==> type:" + type
                + " curPageIndex:" + curPageIndex
                + " needSize:" + needToSize
                + " dbCount:" + count);
        if (count >= needToSize) {
            ThreadPool.runOnPool(() -> {
                List<WidgetTemplateDB> dbTemplates = mDatabase.getWidgetTemplateDBDao().findByType(type);
                ThreadPool.runOnUi(() -> handleDatabaseResult(type, dbTemplates));
            });
            return true;
        }
        return false;
    }

    /**
     * Example with 25 in total: 23 stored rows are trimmed to 20, giving page index 2, not last.
     * 25 rows are not trimmed, 25 / 10 = 2, and the page is last, so the index becomes -2. All
     * stored rows are still passed on; only the page index is trimmed.
     */
    private void handleDatabaseResult(WidgetType type, List<WidgetTemplateDB> dbTemplates) {
        int totalSize = mConfig.getTemplatesTotalCount(type);
        int needToSize = dbTemplates.size();
        // keep only whole pages unless every template is already stored
        if (dbTemplates.size() < totalSize) {
            needToSize -= needToSize % PAGE_SIZE;
        }
        LogHelper.i(TAG, "handleDatabaseResult ==> type:" + type
                + " totalSize:" + totalSize
                + " dbSize:" + needToSize);
        loadFinished(type, null, dbTemplates, needToSize / PAGE_SIZE, needToSize >= totalSize, true);
    }

    /**
     * Each call rebuilds the map, so the LiveData returned replaces any returned by an earlier
     * call.
     */
    public LiveData<WidgetTemplates> getTemplates(WidgetType type) {
        initMap();
        return mTemplatesMap.get(type);
    }

    public void resetMap() {
        mTemplatesMap = null;
    }

}
