/*
 * Bottom sheet that lists launcher apps for the user to pick, with a search box whose text changes
 * go to a SearchTextWatcher. The constructor sets up the list and starts loading on a pool thread.
 * There, every activity answering the MAIN/LAUNCHER intent becomes an AppInfo, and the entries are
 * sorted by label. The UI thread then hides the loading view, copies all entries into the result
 * list and notifies the adapter. Showing the dialog starts a soft keyboard monitor on the search
 * box, and dismissing it stops that monitor.
 */
package com.jaltatia.themeiconchanger.icon;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.tools.SoftKeyboardMonitor;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 选择应用界面
 */
public class MIAppSelectDialog extends BottomSheetDialog {

    EditText mEditText;
    MineThemeListener mAdapter;
    OnAppSelectListener mListener;
    /**
     * Starts empty and is filled from mAllAppList only once loading finishes on the UI thread.
     */
    List<AppInfo> mSearchResultList = new ArrayList<>();
    /**
     * Null until loadAppList runs on the pool thread, which assigns a new list and fills and sorts
     * it before posting back.
     */
    List<AppInfo> mAllAppList;
    boolean mHasSelected = false;
    private SoftKeyboardMonitor mSoftKeyboardMonitor;

    public MIAppSelectDialog(Context context, OnAppSelectListener listener) {
        super(context);
        mListener = listener;
        View root = LayoutInflater.from(context).inflate(R.layout.mi_select_app_dialog, null);
        setContentView(root);
        ((View) (root.getParent())).setBackgroundColor(Color.TRANSPARENT);
        mAdapter = new MineThemeListener(this);
        RecyclerView recyclerView = root.findViewById(R.id.search_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // Minimum height is the full screen height in pixels, so the list keeps that height even
        // with few or no results.
        recyclerView.setMinimumHeight(DeviceUtil.getScreenHeightPixels(context));
        getAllAppList(context);
        mEditText = root.findViewById(R.id.search_input);
        mEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    private static int compareAppTitles(AppInfo o1, AppInfo o2) {
        // Uses a Collator for Locale.CHINA, so labels are ordered by that locale's collation rules
        // rather than raw char codes; a Collator is fetched on each comparison.
        return Collator.getInstance(Locale.CHINA).compare(o1.title, o2.title);
    }

    /**
     * 应用列表的项信息
     */
    public class AppInfo {
        public ResolveInfo resolveInfo;
        public String title;
        private Drawable bitmap;

        /**
         * Loads the icon on the first call and caches it in the field; if loadIcon returns null,
         * an app drawable resource is used instead, and later calls return the cached value
         * without touching the PackageManager.
         */
        public Drawable getIcon(Context context) {
            if (bitmap == null) {
                bitmap = resolveInfo.loadIcon(context.getApplicationContext().getPackageManager());
                if (bitmap == null) {
                    bitmap = ResourcesCompat.getDrawable(context.getResources(), R.drawable.mi_app_name_edit_text_bg, null);
                }
            }
            return bitmap;
        }
    }

    /**
     * 当选择应用时的回调
     */
    public interface OnAppSelectListener {

        void onAppSelected(AppInfo appInfo);
    }

    /**
     * 查询可供带图标的应用列表
     */
    private void getAllAppList(Context context) {
        Context appContext = context.getApplicationContext();
        ThreadPool.runOnPool(() -> loadAppList(appContext));
    }

    private void onAppListLoaded() {
        // Runs on the UI thread and reads mAllAppList, which loadAppList has fully built and
        // sorted before posting this.
        findViewById(R.id.search_loading).setVisibility(View.GONE);
        mSearchResultList.addAll(mAllAppList);
        mAdapter.notifyDataSetChanged();
    }

    private void loadAppList(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Flags 0 return every activity matching MAIN with the LAUNCHER category, so an app with
        // several launcher activities appears once per activity.
        final List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);

        mAllAppList = new ArrayList<>(apps.size());

        for (ResolveInfo app : apps) {
            AppInfo info = new AppInfo();
            info.resolveInfo = app;
            // The label is resolved here on the background thread, so sorting and display need no
            // further PackageManager calls.
            info.title = app.loadLabel(packageManager).toString();
            mAllAppList.add(info);
        }
        Collections.sort(mAllAppList, (o1, o2) -> compareAppTitles(o1, o2));
        // Posting back is required because onAppListLoaded touches views and the adapter.
        ThreadPool.runOnUi(() -> onAppListLoaded());
    }

    private void startSoftKeyBoardMonitor() {
        if (mSoftKeyboardMonitor == null) {
            mSoftKeyboardMonitor = new SoftKeyboardMonitor(mEditText);
        }
        // The monitor is created once and reused; its listener, which stopSoftKeyBoardMonitor
        // clears, is set and it is restarted on every show.
        mSoftKeyboardMonitor.setOnSoftKeyboardChangeListener(new RetryClickListener(this));
        mSoftKeyboardMonitor.start();
    }

    private void stopSoftKeyBoardMonitor() {
        // Null if the dialog was never shown, since the monitor is only created in
        // startSoftKeyBoardMonitor.
        if (mSoftKeyboardMonitor != null) {
            mSoftKeyboardMonitor.setOnSoftKeyboardChangeListener(null);
            mSoftKeyboardMonitor.stop();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopSoftKeyBoardMonitor();
    }

    @Override
    public void show() {
        // super.show() runs first, so the sheet is showing before the monitor on the edit text
        // starts.
        super.show();
        startSoftKeyBoardMonitor();
    }
}
