/*
 * Carries one deferred action chosen by kind, so that many unrelated jobs can be posted as a plain
 * Runnable. A constructor fixes kind and the three untyped slots, and run() casts target, payload
 * and extra to the types that kind expects. The jobs include chaining a task, updating icon
 * previews and packs, deleting widget presets and broadcasting widget resets, handling a billing
 * connection result, unzipping a theme, saving a lock image, importing an icon archive from a file
 * or a content uri, opening the widget editor, applying a cropped bitmap, and forwarding to ad SDK
 * helpers. The file, database and import jobs reach their callbacks through
 * BackgroundExecutor.runOnMain rather than calling them directly.
 */
package app.dispatch;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.ValueCallback;

import app.me.PresetsViewModel;
import app.me.WidgetSuitViewModel;

import app.theme.widget.ThemeManager;
import app.theme.widget.LoadCallback;
import app.theme.widget.CallbackRunnable;
import app.theme.icon.ThemeIconHolder;
import app.common.ImageUtils;
import app.common.ImportCallback;
import app.common.ImportFailedRunnable;
import app.common.StartRunnable;
import app.common.ErrorRunnable;
import app.common.EmptyAlertRunnable;
import app.threading.BackgroundExecutor;
import app.iconpack.IconPackManager;
import app.iconpack.DownloadState;
import app.iconpack.TaggedRunnable;
import app.iconpack.DownloadCallback;
import app.iconpicker.IconLoadCallback;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.widget.template.WidgetModule;
import com.jaltatia.themeiconchanger.widget.WidgetSize;
import app.widget.model.WidgetConfig;
import app.widget.model.WidgetDefaults;
import app.widget.model.WidgetTimer;
import app.util.AppUtils;
import com.android.billingclient.api.BillingResult;
import app.imageimport.CallbackAdapter;
import app.collage.picker.StateListener;
import app.ui.ContextUri;
import ui.widget.AdDialog;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.IconPattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import androidx.core.content.ContextCompat;
import values.WidgetPair;
import com.jaltatia.themeiconchanger.widget.WidgetProviderManager;
import com.bumptech.glide.request.FutureTarget;
import app.permission.PermissionCallback;
import app.tasks.TaskExecutors;
import app.tasks.TaskContinuation;
import app.support.util.BatteryUtils;
import app.ads.AdLoadData;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.jaltatia.themeiconchanger.diy.ui.DIYIconPreviewView;
import com.jaltatia.themeiconchanger.icon.MIAllIconsActivity;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.main.MainFragment;
import com.jaltatia.themeiconchanger.main.RunnableTask;
import com.jaltatia.themeiconchanger.widget.HomeTemplatesListView;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.ui.WidgetEditActivity;
import com.jaltatia.themeiconchanger.widget.view.CropPartWithUserEdit;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * Runnable that performs one of several deferred actions, selected by {@code kind}.
 */
public final class ImageApplyTask implements Runnable {

    /**
     * Selects the branch in run(); any value without its own case, 1 and 2 among them, falls
     * through to the default branch.
     */
    public final int kind;
    /**
     * The three slots hold different types for each kind; a value of the wrong type only fails,
     * with a ClassCastException, when run() casts it, not at construction.
     */
    public final Object extra;
    public final Object target;
    public final Object payload;

    /**
     * Always builds kind 13: payload is the file name to save under, target is the stream to copy,
     * and extra is the callback told about the written file.
     */
    public ImageApplyTask(String payload, InputStream target, LoadCallback extra) {
        this.kind = 13;
        this.payload = payload;
        this.target = target;
        this.extra = extra;
    }

    /**
     * General form, taking its slots in the order target, payload, extra.
     */
    public ImageApplyTask(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    // Takes the extra argument before the payload; the last parameter only distinguishes this overload.
    public ImageApplyTask(Object target, Object extra, Object payload, int kind, int unused) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Always builds kind 10: extra lists the WidgetPair entries to remove, target owns the presets
     * and the database, and payload is posted to the main thread once the rows are deleted.
     */
    public ImageApplyTask(ArrayList extra, WidgetSuitViewModel target, RunnableTask payload) {
        this.kind = 10;
        this.extra = extra;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Each case reads the slots under its own meaning, so a new kind must be paired with a
        // caller that fills target, payload and extra with the matching types.
        switch (kind) {
            case 0:
                androidx.sqlite.db.SupportSQLiteDatabase dbExecutor = (androidx.sqlite.db.SupportSQLiteDatabase) target;
                String sql = (String) payload;
                List inputArguments = (List) extra;
                Intrinsics.checkNotNullParameter(dbExecutor, "this$0");
                Intrinsics.checkNotNullParameter(sql, "$sql");
                Intrinsics.checkNotNullParameter(inputArguments, "$inputArguments");
                throw null;
            case 3:
                Callable unwrappedFunction = (Callable) target;
                Executor executor = (Executor) payload;
                TaskCompletionSource<Object> result = (TaskCompletionSource<Object>) extra;
                ExecutorService executorService = TaskExecutors.executor;
                // The callable must return a Task; the continuation passes that task's outcome to
                // the completion source on the given executor. If call() throws, the exception is
                // set on the source, so anything waiting on it fails instead of waiting forever.
                try {
                    Task<Object> task = (Task<Object>) unwrappedFunction.call();
                    task.continueWith(executor, new TaskContinuation(1, result));
                } catch (Exception e) {
                    result.setException(e);
                }
                return;
            case 4:
                DIYIconPreviewView previewView = (DIYIconPreviewView) target;
                Uri uri = (Uri) payload;
                Bitmap bm = (Bitmap) extra;
                // The bitmap is applied only if the preview still shows the uri that was loaded; a
                // background chosen in the meantime makes this late result be dropped.
                // Objects.equals also matches when both are null.
                if (Objects.equals(previewView.bgUri, uri)) {
                    previewView.updateBgBitmap(bm, true);
                }
                return;
            case 5:
                IconLoadCallback iconLoadCallback = (IconLoadCallback) target;
                String absolutePath = (String) payload;
                ((MIAllIconsActivity) iconLoadCallback.target).iconAdapter.removePackage(absolutePath);
                return;
            case 6:
                IconPackManager packManager = (IconPackManager) target;
                IconPackageInfo pack = (IconPackageInfo) payload;
                List iconList = (List) extra;
                IconPackManager iconPackManager = IconPackManager.INSTANCE;
                packManager.getClass();
                // The pack is marked downloaded and gets its list and count before any waiter is
                // told, so callbacks read the finished state.
                pack.state = DownloadState.Downloaded;
                pack.iconList = iconList;
                pack.iconCount = iconList.size();
                // Callbacks waiting on this pack id are each posted to the main thread with the
                // pack, and the set is then emptied so none fires twice; a pack with no registered
                // set notifies nobody.
                Set set = (Set) packManager.callbacksByPack.get(pack.id);
                if (set != null) {
                    Iterator it = set.iterator();
                    while (it.hasNext()) {
                        BackgroundExecutor.runOnMain(new TaggedRunnable(0, (IconLoadCallback) it.next(), pack));
                    }
                    set.clear();
                    return;
                }
                return;
            case 7:
                DownloadCallback downloadCallback = (DownloadCallback) target;
                // Passes the failed call and its exception straight to the download callback.
                downloadCallback.onFailure((Call) payload, (Exception) extra);
                return;
            case 8:
                MainFragment mainFragment = (MainFragment) target;
                IconPackageInfo info = (IconPackageInfo) extra;
                String absolutePath2 = (String) payload;
                Pattern pattern = MainFragment.ICON_FILE_PATTERN;
                // Asks for the install-shortcut permission; the PermissionCallback keeps the
                // fragment, the pack info and the path so it can carry on once the result comes
                // back.
                AppUtils.requestPermissions(mainFragment.getContext(), new PermissionCallback(mainFragment, info, absolutePath2, 5), false, "com.android.launcher.permission.INSTALL_SHORTCUT");
                return;
            case 9:
                PresetsViewModel presetsViewModel = (PresetsViewModel) target;
                List list = (List) extra;
                Runnable callback = (Runnable) payload;
                Objects.requireNonNull(presetsViewModel);
                ArrayList linkedList = new ArrayList();
                ArrayList arrayList = new ArrayList();
                // Every pair is removed from the in-memory presets list, null ones too; only pairs
                // with a config are collected for deletion, with their widget ids. Of each
                // config's background paths, only those containing "/CropImage/" are deleted from
                // disk, and every other image stays.
                for (Pair pair : (List<Pair>) list) {
                    ((List) presetsViewModel.presets.getValue()).remove(pair);
                    if (pair != null && pair.first != null) {
                        linkedList.add((WidgetConfig) pair.first);
                        arrayList.add(Long.valueOf(((WidgetConfig) pair.first).widgetId));
                        List paths = ((WidgetConfig) pair.first).bgPaths;
                        if (paths != null && !paths.isEmpty()) {
                            Iterator it2 = paths.iterator();
                            while (it2.hasNext()) {
                                String path = (String) it2.next();
                                if (path != null && path.contains("/CropImage/")) {
                                    ImageUtils.deleteRecursively(new File(path));
                                }
                            }
                        }
                    }
                }
                // All collected configs are deleted in one call, then the mutated list is posted
                // again so observers of presets see the removals.
                presetsViewModel.dbManager.presetDao().deleteAll(linkedList);
                presetsViewModel.presets.postValue((List) presetsViewModel.presets.getValue());
                // The caller's callback is posted right after the rows are deleted, before the
                // reset work below, so it does not wait for the broadcasts.
                BackgroundExecutor.runOnMain(callback);
                try {
                    DBDataManager dBDataManager = presetsViewModel.dbManager;
                    ArrayList<WidgetTimer> queryTimers = dBDataManager.useSettingDao().getUsagesGroupedBySize(arrayList);
                    // The use rows are deleted only once the lookup above has read them.
                    DBDataManager.insertInBatches(arrayList, new CallbackAdapter(presetsViewModel, 7));
                    if (!queryTimers.isEmpty()) {
                        // Groups start times by widget size. For example, timers (small, 5),
                        // (medium, 7), (small, 9) give small → [5, 9] and medium → [7], which
                        // means two broadcasts.
                        HashMap hashMap = new HashMap();
                        for (WidgetTimer timer : queryTimers) {
                            List list2 = (List) hashMap.get(timer.timerType);
                            if (list2 == null) {
                                list2 = new ArrayList();
                            }
                            list2.add(Long.valueOf(timer.startTime));
                            hashMap.put(timer.timerType, list2);
                        }
                        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                            WidgetSize size = (WidgetSize) entry.getKey();
                            // One reset broadcast per size, aimed at the provider class for that
                            // size, with that size's values under "appWidgetIds".
                            Intent intent = new Intent(MyIconBaseApplication.getInstance(), WidgetProviderManager.getProviderClass(size));
                            intent.setAction("android.my_appwidget.action.APPWIDGET_RESET");
                            intent.putExtra("appWidgetIds", ((List) entry.getValue()).toArray());
                            MyIconBaseApplication.getInstance().sendBroadcast(intent);
                        }
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 10:
                List list3 = (List) extra;
                WidgetSuitViewModel widgetSuitViewModel = (WidgetSuitViewModel) target;
                Runnable onDone = (Runnable) payload;
                // Stops at once if the view model is missing.
                Intrinsics.checkNotNullParameter(widgetSuitViewModel, "this$0");
                ArrayList arrayList2 = new ArrayList();
                ArrayList arrayList3 = new ArrayList();
                // Works like kind 9, but on WidgetPair entries and without deleting any image
                // files. checkNotNull throws a NullPointerException if presets holds no list.
                for (WidgetPair configEntry : (List<WidgetPair>) list3) {
                    Collection<WidgetPair> collection = (Collection) widgetSuitViewModel.presets.getValue();
                    Intrinsics.checkNotNull(collection);
                    collection.remove(configEntry);
                    Object obj2 = configEntry.config;
                    if (obj2 != null) {
                        arrayList2.add(obj2);
                        Object obj3 = configEntry.config;
                        Intrinsics.checkNotNull(obj3);
                        arrayList3.add(Long.valueOf(((WidgetConfig) obj3).widgetId));
                    }
                }
                DBDataManager dBDataManager3 = widgetSuitViewModel.dbManager;
                // Deletes all collected configs at once, then posts the same list so observers see
                // the removals.
                dBDataManager3.presetDao().deleteAll(arrayList2);
                widgetSuitViewModel.presets.postValue(widgetSuitViewModel.presets.getValue());
                BackgroundExecutor.runOnMain(onDone);
                try {
                    DBDataManager dBDataManager4 = widgetSuitViewModel.dbManager;
                    // Looks up the timer rows of the removed widget ids while they still exist.
                    ArrayList<WidgetTimer> queryTimers2 = dBDataManager4.useSettingDao().getUsagesGroupedBySize(arrayList3);
                    // The use rows are deleted only once the lookup above has read them.
                    DBDataManager.insertInBatches(arrayList3, new CallbackAdapter(widgetSuitViewModel, 9));
                    if (!queryTimers2.isEmpty()) {
                        HashMap hashMap2 = new HashMap();
                        // Builds the same size → start-times grouping as kind 9, and checks that
                        // each timer's size is not null before it is used as a key.
                        for (WidgetTimer timer2 : queryTimers2) {
                            List list4 = (List) hashMap2.get(timer2.timerType);
                            if (list4 == null) {
                                list4 = new ArrayList();
                            }
                            list4.add(Long.valueOf(timer2.startTime));
                            WidgetSize size2 = timer2.timerType;
                            Intrinsics.checkNotNullExpressionValue(size2, "useSet.widgetSize");
                            hashMap2.put(size2, list4);
                        }
                        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap2.entrySet()) {
                            WidgetSize key = (WidgetSize) entry2.getKey();
                            List value = (List) entry2.getValue();
                            Intent intent2 = new Intent(MyIconBaseApplication.getInstance(), WidgetProviderManager.getProviderClass(key));
                            intent2.setAction("android.my_appwidget.action.APPWIDGET_RESET");
                            // toArray(new Long[0]) puts a Long[] into the intent as a Serializable
                            // extra.
                            intent2.putExtra("appWidgetIds", (Serializable) ((Collection) value).toArray(new Long[0]));
                            MyIconBaseApplication.getInstance().sendBroadcast(intent2);
                        }
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 11:
                BillingResult billingResult = (BillingResult) target;
                Function0 function0 = (Function0) payload;
                Function1 resultCallback = (Function1) extra;
                Intrinsics.checkNotNullParameter(billingResult, "$billingResult");
                int i2 = billingResult.getResponseCode();
                // Response code 0 is the billing library's OK. On success only the optional
                // success action runs; otherwise only the optional failure callback gets the code.
                // Either callback may be null, and then that branch just logs.
                if (i2 == 0) {
                    LogHelper.info("GpPaySysManager_My", "connect - ok");
                    if (function0 != null) {
                        function0.invoke();
                        return;
                    }
                    return;
                }
                if (resultCallback != null) {
                    resultCallback.invoke(i2);
                }
                LogHelper.info("GpPaySysManager_My", "connect - fail - code : " + billingResult.getResponseCode());
                return;
            case 12:
                ThemeManager targetManager = (ThemeManager) target;
                String zipPath = (String) payload;
                LoadCallback callback2 = (LoadCallback) extra;
                ThemeManager themeManager = ThemeManager.instance;
                targetManager.getClass();
                // The output folder is the zip path with ".zip" removed, e.g. "/themes/blue.zip"
                // unzips into "/themes/blue"; the callback later gets that folder path.
                String replace = zipPath.replace(".zip", "");
                ThemeManager.unzipTheme(new File(zipPath), replace);
                if (callback2 != null) {
                    // Runs only after unzipTheme has returned, and posts the folder path to the
                    // callback on the main thread.
                    BackgroundExecutor.runOnMain(new CallbackRunnable(callback2, replace, 0));
                    return;
                }
                return;
            case 13:
                String fileName = (String) payload;
                InputStream inputStream = (InputStream) target;
                LoadCallback loadCallback = (LoadCallback) extra;
                ThemeManager themeManager2 = ThemeManager.instance;
                // Saves into the app's external "lock" directory under the lower-cased file name,
                // or under "lock.png" when that name comes out empty.
                File file2 = MyIconBaseApplication.getInstance().getExternalFilesDir("lock");
                String lowerCaseFileName = ImageUtils.lowerCaseFileName(fileName);
                if (TextUtils.isEmpty(lowerCaseFileName)) {
                    lowerCaseFileName = "lock.png";
                }
                File file3 = new File(file2, lowerCaseFileName);
                // The directory is created before the output stream is opened, since
                // FileOutputStream cannot create missing parent folders.
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                FileOutputStream outputStream = null;
                BufferedInputStream bufferedInput = null;
                try {
                    outputStream = new FileOutputStream(file3);
                    bufferedInput = new BufferedInputStream(inputStream);
                    // Copies in 1024-byte chunks and writes only the count read each time, until
                    // read returns -1 at end of stream.
                    byte[] data = new byte[1024];
                    while (true) {
                        int count = bufferedInput.read(data);
                        if (count == -1) {
                            break;
                        }
                        outputStream.write(data, 0, count);
                    }
                    // The callback hears about the file only after a full copy; if an exception is
                    // thrown, the stack trace is printed and the callback is never called.
                    BackgroundExecutor.runOnMain(new TaggedRunnable(8, loadCallback, file3));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing the buffered wrapper also closes the caller's stream, so the stream
                    // passed in cannot be used after this task.
                    try {
                        if (bufferedInput != null) {
                            bufferedInput.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 14:
                Context context = (Context) target;
                File file4 = (File) payload;
                ImportCallback importCallback = (ImportCallback) extra;
                // With no archive file, the failure callback (variant 0) is posted and nothing
                // else happens.
                if (file4 == null) {
                    if (importCallback != null) {
                        BackgroundExecutor.runOnMain(new ImportFailedRunnable(importCallback, context, 0));
                    }
                    return;
                }
                if (importCallback != null) {
                    // The start notice is posted before the slow unzip and scan below.
                    BackgroundExecutor.runOnMain(new StartRunnable(importCallback, 0));
                }
                String name = file4.getName();
                // The folder name is the file name without its last extension, e.g. "pack.zip" →
                // "pack".
                String substring = name.substring(0, name.lastIndexOf("."));
                String outputPath;
                try {
                    // unzipDir rejects names that would leave the unzip base. An exception from it
                    // or from the next call is posted to the callback as an error and ends the
                    // task, so no list is built.
                    outputPath = unzipDir(context, substring);
                    androidx.appcompat.widget.c0_2.s(file4, outputPath);
                } catch (Exception e4) {
                    e4.printStackTrace();
                    if (importCallback != null) {
                        BackgroundExecutor.runOnMain(new ErrorRunnable(e4, importCallback, 0));
                        return;
                    }
                    return;
                }
                List<IconPattern> icons = ThemeIconHolder.getInstance().getIcons();
                // A missing output folder gives an empty list, and the callback still receives it.
                List files = ImageUtils.fileExists(outputPath) ? ImageUtils.findImageFiles(new File(outputPath)) : new ArrayList();
                ArrayList arrayList4 = new ArrayList();
                Iterator it3 = files.iterator();
                while (it3.hasNext()) {
                    File file = (File) it3.next();
                    Uri fromFile = Uri.fromFile(file);
                    // Each image becomes a DIYIcon with source 3. Its name without the extension,
                    // e.g. "camera.png" → "camera", is matched exactly against the icon pattern
                    // names, and the first match is attached. An unmatched image is kept without a
                    // pattern.
                    DIYIcon backgroundImage = new DIYIcon();
                    // setBgImgUri also sets the image background type (1).
                    backgroundImage.setBgImgUri(fromFile);
                    backgroundImage.setSource(3);
                    String name2 = file.getName();
                    if (!TextUtils.isEmpty(name2)) {
                        // Files without an extension are skipped.
                        if (!name2.contains(".")) {
                            continue;
                        }
                        String name3 = name2.substring(0, name2.lastIndexOf("."));
                        Iterator<IconPattern> it4 = icons.iterator();
                        while (it4.hasNext()) {
                            IconPattern next = it4.next();
                            if (TextUtils.equals(next.name, name3)) {
                                backgroundImage.setIconPattern(next);
                                break;
                            }
                        }
                    }
                    arrayList4.add(backgroundImage);
                }
                if (importCallback != null) {
                    // The finished list goes to the callback and may be empty.
                    BackgroundExecutor.runOnMain(new EmptyAlertRunnable(arrayList4, importCallback, context, 0));
                    return;
                }
                return;
            case 15:
                Context context2 = (Context) target;
                Uri uri2 = (Uri) payload;
                ImportCallback importCallback2 = (ImportCallback) extra;
                // Same flow as kind 14, but the archive comes from a content uri and every notice
                // uses variant 1.
                if (uri2 == null) {
                    if (importCallback2 != null) {
                        BackgroundExecutor.runOnMain(new ImportFailedRunnable(importCallback2, context2, 1));
                    }
                    return;
                }
                if (importCallback2 != null) {
                    BackgroundExecutor.runOnMain(new StartRunnable(importCallback2, 1));
                }
                // Reads the display name of the document behind the uri.
                ContextUri contextUri = new ContextUri(context2, uri2);
                Context queryContext = contextUri.context;
                Uri queryUri = contextUri.uri;
                ContentResolver contentResolver = queryContext.getContentResolver();
                Cursor cursor = null;
                String name4;
                try {
                    // Only the display-name column is queried. A failed query is logged and
                    // treated as no name. The cursor is closed in the finally block, where a
                    // RuntimeException from close is rethrown and any other exception is dropped.
                    cursor = contentResolver.query(queryUri, new String[]{"_display_name"}, null, null, null);
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        name4 = cursor.getString(0);
                    } else {
                        name4 = null;
                    }
                } catch (Exception e) {
                    Log.w("DocumentFile", "Failed query: " + e);
                    name4 = null;
                } finally {
                    AutoCloseable closeable = cursor;
                    if (closeable != null) {
                        try {
                            closeable.close();
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Without a display name no folder can be named, so this is reported as a failed
                // import.
                if (name4 == null) {
                    if (importCallback2 != null) {
                        BackgroundExecutor.runOnMain(new ImportFailedRunnable(importCallback2, context2, 1));
                    }
                    return;
                }
                // The folder name is the display name without its last extension, e.g. "icons.zip"
                // → "icons".
                String episodeName = name4.substring(0, name4.lastIndexOf("."));
                String outputPath2;
                try {
                    // An exception from resolving the folder or from the uri-based call is posted
                    // as an error and ends the task.
                    outputPath2 = unzipDir(context2, episodeName);
                    androidx.appcompat.widget.c0_2.r(context2, uri2, outputPath2);
                } catch (Exception e5) {
                    e5.printStackTrace();
                    BackgroundExecutor.runOnMain(new ErrorRunnable(e5, importCallback2, 1));
                    return;
                }
                // From here the images are matched to icon patterns exactly as in kind 14.
                List<IconPattern> icons2 = ThemeIconHolder.getInstance().getIcons();
                List files2 = ImageUtils.fileExists(outputPath2) ? ImageUtils.findImageFiles(new File(outputPath2)) : new ArrayList();
                ArrayList arrayList5 = new ArrayList();
                Iterator it5 = files2.iterator();
                while (it5.hasNext()) {
                    File file5 = (File) it5.next();
                    Uri uriFromFile = Uri.fromFile(file5);
                    DIYIcon backgroundImage2 = new DIYIcon();
                    // setBgImgUri also sets the image background type (1).
                    backgroundImage2.setBgImgUri(uriFromFile);
                    backgroundImage2.setSource(3);
                    String name5 = file5.getName();
                    if (!TextUtils.isEmpty(name5)) {
                        // Files without an extension are skipped.
                        if (!name5.contains(".")) {
                            continue;
                        }
                        String iconName = name5.substring(0, name5.lastIndexOf("."));
                        Iterator<IconPattern> it6 = icons2.iterator();
                        while (it6.hasNext()) {
                            IconPattern next2 = it6.next();
                            if (TextUtils.equals(next2.name, iconName)) {
                                backgroundImage2.setIconPattern(next2);
                                break;
                            }
                        }
                    }
                    arrayList5.add(backgroundImage2);
                }
                if (importCallback2 != null) {
                    BackgroundExecutor.runOnMain(new EmptyAlertRunnable(arrayList5, importCallback2, context2, 1));
                    return;
                }
                return;
            case 16:
                Context context3 = (Context) target;
                WidgetDefaults widgetDefaults = (WidgetDefaults) payload;
                Dialog dialog = (AdDialog) extra;
                int i3 = HomeTemplatesListView.DEFAULT_STATE;
                // Logs the edit-button click as an event whose only key has an empty value, before
                // the editor is opened.
                Bundle bundle = new Bundle();
                bundle.putString("click_edit_button_in_widget_dialog", "");
                BatteryUtils.logWidgetEvent(bundle);
                int i4 = WidgetEditActivity.REQUEST_PICK_IMAGE;
                // The editor opens only when there are defaults to convert; they go under
                // "extra_data" with the report tag "edit_img". The dialog is dismissed either way.
                if (widgetDefaults != null) {
                    Intent intent3 = new Intent(context3, WidgetEditActivity.class);
                    intent3.putExtra("extra_data", WidgetModule.convert(widgetDefaults));
                    intent3.putExtra("extra_data_report", "edit_img");
                    ContextCompat.startActivity(context3, intent3, null);
                }
                dialog.dismiss();
                return;
            case 17:
                CropPartWithUserEdit cropPartWithUserEdit = (CropPartWithUserEdit) target;
                FutureTarget imageFuture = (FutureTarget) payload;
                Bitmap bitmap = (Bitmap) extra;
                // Applies the bitmap only if this future is still the view's current source load,
                // compared by identity; a load replaced in the meantime is ignored.
                if (imageFuture == cropPartWithUserEdit.srcTask) {
                    cropPartWithUserEdit.srcBitmap = bitmap;
                    // The view size is taken from the new bitmap and layerSize is cleared before
                    // the redraw, so nothing sized for the old image carries over.
                    cropPartWithUserEdit.viewWidth = bitmap.getWidth();
                    cropPartWithUserEdit.viewHeight = cropPartWithUserEdit.srcBitmap.getHeight();
                    cropPartWithUserEdit.layerSize = null;
                    cropPartWithUserEdit.invalidate();
                    // The listener is optional; when set, it is told to refresh after the view is
                    // invalidated.
                    StateListener stateListener = cropPartWithUserEdit.listener;
                    if (stateListener != null) {
                        stateListener.onRefresh();
                        return;
                    }
                    return;
                }
                return;
            case 18:
                // The SDK cases from here on only unpack the slots and pass them on. Several take
                // extra before payload, so a caller must fill each slot with the type its case
                // casts to.
                LoadOperationState.b((LoadOperationState) target, (UnityAds.UnityAdsLoadError) extra, (String) payload);
                return;
            case 19:
                SdkProperties.a((IUnityAdsInitializationListener) target, (UnityAds.UnityAdsInitializationError) extra, (String) payload);
                return;
            case 20:
                WebView.a((WebView) target, (String) payload, (ValueCallback) extra);
                return;
            case 21:
                com.vungle.ads.internal.downloader.l_2.a((com.vungle.ads.internal.downloader.l_2) target, (com.vungle.ads.internal.downloader.n_2) payload, (com.vungle.ads.internal.downloader.i_2) extra);
                return;
            case 22:
                com.vungle.ads.internal.load.j_2.a((com.vungle.ads.internal.load.k_2) target, (AdLoadData) payload, (com.vungle.ads.internal.network.j_2) extra);
                return;
            case 23:
                com.vungle.ads.internal.load.j_2.b((com.vungle.ads.internal.load.k_2) target, (Throwable) payload, (AdLoadData) extra);
                return;
            case 24:
                com.vungle.ads.internal.load.m_2.a((com.vungle.ads.internal.downloader.d_2) target, (com.vungle.ads.internal.downloader.n_2) payload, (File) extra);
                return;
            case 25:
                com.vungle.ads.internal.load.m_2.b((File) target, (File) payload, (File) extra);
                return;
            default:
                // Any kind without its own case lands here, so an unexpected kind still makes this
                // SDK call and fails at the casts if the slot types differ.
                com.vungle.ads.internal.network.l_2.a((com.vungle.ads.internal.network.l_2) target, (String) payload, (String) extra);
                return;
        }
    }

    /**
     * Resolves "MyICON/UnZip/<folderName>" inside the app's external Pictures directory and
     * compares canonical paths against the base plus a separator. For example, "../x" resolves to
     * MyICON/x and "." resolves to the base itself, so both throw IOException. It returns the
     * absolute, not canonical, path and creates no directory.
     */
    private static String unzipDir(Context context, String folderName) throws IOException {
        File base = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "MyICON/UnZip");
        File dir = new File(base, folderName);
        if (!dir.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid archive name: " + folderName);
        }
        return dir.getAbsolutePath();
    }
}
