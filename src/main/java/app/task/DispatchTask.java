/*
 * Runs one of many unrelated deferred actions, picked by an integer kind. The receiver is in
 * target and the payload in arg, so this one Runnable can be posted to handlers, executors or the
 * UI thread. The actions include callback delivery, completing futures, parsing icon-pack pages,
 * exporting DIY icons and listing launcher apps. Each instance is immutable, and the meaning of
 * both objects depends on kind; a mismatched object fails its cast with ClassCastException. Some
 * branches chain: kind 25 saves icons on the calling thread and then posts a kind 26 instance to
 * report the outcome, and the default branch fills a dialog's app list before posting a follow-up
 * for it.
 */
package app.task;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerator;

import com.applovin.impl.adview.t_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.activity.CropPartActivity;
import com.jaltatia.themeiconchanger.diy.ui.DIYIconPreviewView;
import com.jaltatia.themeiconchanger.icon.data.IconListBean;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.main.ThemeFragment;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import adapter.MultiTypeAdapter;
import app.iconpicker.AppInfo;
import app.iconpicker.SelectAppDialog;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import callback.CollectCallback;
import androidx.room.InvalidationTracker;
import androidx.work.impl.utils.SerialExecutor;
import app.dispatch.ImageApplyTask;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackage;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;
import com.jaltatia.themeiconchanger.diy.data.IconPattern;
import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerator.OnGenerateListener;
import androidx.concurrent.futures.ResolvableFuture;
import java.util.concurrent.ThreadFactory;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;
import app.iconpack.IconItem;
import app.iconpack.IconPackManager;
import app.iconpack.DownloadState;
import app.iconpack.IconLoadListener;
import app.iconpack.IconPackageHolder;
import app.iconpack.ServerDataHandler;
import com.jaltatia.themeiconchanger.GlideApp;
import json.JsonParser;
import app.picker2.ViewVisibilityTask;
import com.google.android.datatransport.Priority;
import androidx.core.os.HandlerCompat;
import profile.ProfileWriteTask;
import app.callback3.DataCallback;
import com.jaltatia.themeiconchanger.base.datapipe.IDaySignInfoListener;
import app.callback3.ViewCallback;
import sorting.KindComparator;
import app.common.ImageUtils;
import kotlin.jvm.internal.Intrinsics;
import app.threading.BackgroundExecutor;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.runtime.ForcedSender;
import app.util.AppUtils;

public final class DispatchTask implements Runnable {
    /**
     * Object acted on by the chosen branch; kind 1 ignores it and reads only arg.
     */
    public final Object target;
    /**
     * Selects the branch in run(). Any value without its own case, such as 4 to 10, 12 to 14,
     * anything above 28 or a negative number, falls to the default launcher-app listing and so
     * needs a SelectAppDialog target and a Context arg.
     */
    public final int kind;
    public final Object arg;

    /**
     * Arguments come in (kind, target, arg) order, unlike IntArgTask, whose constructor takes its
     * int value first.
     */
    public DispatchTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch(this.kind) {
            case 0: {
                ((FontRequestCallback) this.target).onTypefaceRetrieved(((Typeface) this.arg));
                return;
            }
            case 1: {
                Context context = (Context) this.arg;
                // From API 28 the handler comes from HandlerCompat.createAsync; older releases fall back
                // to a plain main-looper Handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? HandlerCompat.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so the random part is 0 to 999 and the profile write
                // runs 5000 to 5999 ms after posting, which spreads the write over a one-second
                // window.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ProfileWriteTask(context, 0), nextInt + 5000);
                return;
            }
            case 2: {
                InvalidationTracker tracker = (InvalidationTracker) this.target;
                String[] tableNames = (String[]) this.arg;
                // The copied table names go to every local observer of the tracker.
                String[] tables = Arrays.copyOf(tableNames, tableNames.length);
                tracker.notifyObserversByTableNames(tables);
                return;
            }
            case 3: {
                Runnable command = (Runnable) this.target;
                SerialExecutor executor = (SerialExecutor) this.arg;
                // The serial executor runs the command after its queued tasks and then starts the
                // next one, also when the command throws.
                executor.execute(command);
                return;
            }
            case 11: {
                JobService service = (JobInfoSchedulerService) this.target;
                JobParameters params = (JobParameters) this.arg;
                // Reports the job done with needsReschedule false, so the scheduler doesn't run it
                // again for these parameters.
                service.jobFinished(params, false);
                return;
            }
            case 15: {
                ThreadFactory factory = (ThreadFactory) this.target;
                Runnable runnable = (Runnable) this.arg;
                // The factory's thread body is run on the current thread: it applies the factory's
                // priority and StrictMode policy before the wrapped runnable.
                factory.newThread(runnable).run();
                return;
            }
            case 16: {
                Callable callable = (Callable) this.target;
                CollectCallback callback = (CollectCallback) this.arg;
                try {
                    // The callable runs on this thread, not on a pool. Its value or thrown
                    // exception resolves the future held in the callback's host, so anyone waiting
                    // on that future is released either way.
                    Object result = callable.call();
                    ResolvableFuture future = (ResolvableFuture) callback.host;
                    future.set(result);
                }
                catch(Exception e) {
                    ResolvableFuture future = (ResolvableFuture) callback.host;
                    future.setException(e);
                }

                return;
            }
            case 17: {
                Transport sender = (Transport) this.target;
                CountDownLatch latch = (CountDownLatch) this.arg;
                try {
                    Object transport = sender;
                    Priority priority = Priority.HIGHEST;
                    // Blocks until the transport has sent at HIGHEST priority; any exception from
                    // the send is dropped.
                    ForcedSender.sendBlocking((Transport) transport, priority);
                }
                catch(Exception ignored) {
                }

                // Counted down after the try rather than inside it, so a thread awaiting the latch
                // is released even when sending throws.
                latch.countDown();
                return;
            }
            case 18: {
                ServerDataHandler handler = (ServerDataHandler) this.target;
                String json = (String) this.arg;
                // Parses one JSON page of the icon-pack list into a bean whose packages feed the
                // manager's cached list.
                IconListBean bean = (IconListBean) JsonParser.parse(IconListBean.class, json);
                IconPackManager manager = handler.request;
                // Page 1 is a fresh load: the cached list is cleared so it holds only this
                // response. Later pages append to it.
                boolean firstPage = manager.page == 1;
                ArrayList packs = manager.downloadedPacks;
                if(firstPage) {
                    packs.clear();
                }

                Iterator<IconPackageInfo> iterator = bean.getIconPackages().iterator();
                while(iterator.hasNext()) {
                    // Every parsed package is marked as available in the cloud and not yet
                    // downloaded before it enters the cache.
                    iterator.next().state = DownloadState.Cloud;
                }

                packs.addAll(bean.getIconPackages());
                HashSet listeners = manager.listeners;
                if(listeners != null) {
                    for(IconPackageHolder listener : (HashSet<IconPackageHolder>) listeners) {
                        // On the first page each listener gets the whole cached list. On later
                        // pages it gets only the newly parsed packages, so a view can append them.
                        // Holders without a listener are skipped.
                        if(manager.page == 1) {
                            IconLoadListener view = (IconLoadListener) listener.info.fallback;
                            if(view != null) {
                                view.onIconsSelected(packs);
                            }
                        }
                        else {
                            List iconPackages = bean.getIconPackages();
                            IconLoadListener view = (IconLoadListener) listener.info.fallback;
                            if(view != null) {
                                view.onIconsLoaded(iconPackages);
                            }
                        }
                    }

                    // This check sits inside the listener check, so the page number moves on only
                    // when a listener set exists. An empty response keeps the page and shows a
                    // no-more-data toast: for example, if page 3 returns nothing, the page stays
                    // at 3.
                    if(bean.getIconPackages().size() != 0) {
                        ++manager.page;
                    }
                    else {
                        AppUtils.showAppToast(MyIconBaseApplication.getInstance().getString(R.string.mi_no_more_data));
                    }
                }

                return;
            }
            case 19: {
                ((CollectCallback) this.target).onSuccess(((String) this.arg));
                return;
            }
            case 20: {
                ((DataCallback) this.target).onSuccess(((String) this.arg));
                return;
            }
            case 21: {
                ViewCallback callback = (ViewCallback) this.target;
                String script = (String) this.arg;
                ((ThemeFragment) callback).loadCategories(script);
                return;
            }
            case 22: {
                IDaySignInfoListener callback = (IDaySignInfoListener) this.target;
                String result = (String) this.arg;
                try {
                    // A throw from onSuccess is printed and turned into onFail with code 4096, so
                    // the listener also hears of failures raised by its own success handling.
                    callback.onSuccess(result);
                }
                catch(Exception e) {
                    Throwable error = e;
                    error.printStackTrace();
                    callback.onFail(AppUtils.newServerDataException(4096, "getDaySignInfo exception", error));
                }

                return;
            }
            case 23: {
                CropPartActivity activity = (CropPartActivity) this.target;
                View view = (View) this.arg;
                Uri srcUri = activity.srcUri;
                // When both are set, a source URI takes precedence over the file path.
                if(srcUri != null) {
                    activity.cropView.setSrcUri(srcUri);
                }
                else {
                    activity.cropView.setSrcPath(activity.srcPath);
                }

                // The view change is sent through runOnUiThread, so this branch can run on a
                // background thread.
                activity.runOnUiThread(new ViewVisibilityTask(view, 0));
                return;
            }
            case 24: {
                DIYIconPackageManager store = (DIYIconPackageManager) this.target;
                // Replaces the manager's package list with the list carried in arg.
                store.setIconPackages((List) this.arg);
                return;
            }
            case 25: {
                DIYIconGenerator theme = (DIYIconGenerator) this.target;
                Context context = (Context) this.arg;
                DIYIconPackage iconPack = theme.mDIYIconPack;
                List packNames = (List) theme.mPackNameList;
                RuntimeException error;
                List icons;
                // Export needs a pack with at least one icon and at least one target pack name.
                // Otherwise nothing is written and an IllegalArgumentException is reported to the
                // listener.
                if(iconPack != null && (icons = iconPack.getIcons()) != null && !icons.isEmpty() && packNames != null && !packNames.isEmpty()) {
                    // Base folder under the public Pictures directory; each new pack's own folder
                    // and zipUrl are built under it.
                    String packDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "//MyICON//DIYIconPack";
                    // packs keeps the target packs in pack-name order, and usedNames maps each
                    // pack to the file names this run must avoid in it.
                    ArrayList packs = new ArrayList<>(packNames.size());
                    HashMap usedNames = new HashMap<>(packNames.size());
                    for(String packName : (List<String>) packNames) {
                        String packId = Intrinsics.stringPlus("diy_icon_package_", packName);
                        // An existing DIY pack is reused by its id; for example, the name "Blue"
                        // gives the id "diy_icon_package_Blue". Otherwise a new record with
                        // Downloaded state and an empty icon list is built for it.
                        IconPackageInfo info = DIYIconPackageManager.getInstance().getIconPackageById(packId);
                        if(info == null) {
                            // Below API 29 the pack folder must be created on disk first, and a
                            // name whose folder can't be made is dropped from the export. From API
                            // 29 on, no folder is made here.
                            if(Build.VERSION.SDK_INT < 29 && !ImageUtils.ensureDirectory(packDir + "/" + packName)) {
                                continue;
                            }

                            info = new IconPackageInfo();
                            info.state = DownloadState.Downloaded;
                            info.setName(packName, packName);
                            info.zipUrl = packDir + "/" + packName;
                            info.id = packId;
                            info.iconList = new ArrayList<>();
                        }

                        packs.add(info);
                        List<IconItem> iconList = info.iconList;
                        int iconCount = iconList != null ? iconList.size() : 0;
                        List<String> unavailableNameList = info.unavailableNameList;
                        // Initial capacity for the name set: existing icon names plus names
                        // refused earlier. For example, 5 icons and 2 refused names give 7.
                        int nameCount = iconCount + (unavailableNameList != null ? unavailableNameList.size() : 0);
                        HashSet names;
                        if(nameCount == 0) {
                            names = new HashSet<>();
                        }
                        else {
                            names = new HashSet<>(nameCount);
                            List<IconItem> entries = info.iconList;
                            if(entries != null) {
                                for(IconItem entry : entries) {
                                    names.add(entry.name);
                                }
                            }

                            List<String> unavailableNames = info.unavailableNameList;
                            if(unavailableNames != null) {
                                names.addAll(unavailableNames);
                            }
                        }

                        // The set starts with the pack's icon names and refused names. It grows
                        // during this run as files are saved or refused, so later icons never
                        // reuse a name.
                        usedNames.put(info, names);
                    }

                    error = null;
                    // One preview view renders every icon in turn; the bitmap of each icon is
                    // taken from it before the next icon's settings are applied.
                    DIYIconPreviewView preview = new DIYIconPreviewView(context, null);
                    int savedCount = 0;
                    for(DIYIcon icon : (List<DIYIcon>) icons) {
                        Bitmap bitmap;
                        render: {
                            if(icon.isImageBg()) {
                                bitmap = null;
                                try {
                                    // Image backgrounds are loaded with Glide, center-cropped to
                                    // 360x360, and this thread blocks until the bitmap is ready. A
                                    // load failure leaves bitmap null, and the icon is skipped.
                                    preview.setBgBitmap(GlideApp.with(preview).asBitmap().centerCrop().load(icon.getBgImgUri()).submit(360, 360).get());
                                }
                                catch(Exception e) {
                                    break render;
                                }

                                preview.setBgFilterColor(icon.getFilterColor());
                            }
                            else {
                                preview.setBgColor(icon.getBgColor());
                            }

                            preview.setText(icon.getText());
                            preview.setTextColor(icon.getTextColor());
                            IconPattern pattern = icon.getIconPattern();
                            // Imported icons never draw a pattern, even when one is set.
                            if(pattern != null && !icon.isImport()) {
                                preview.setIconPattern(pattern.drawableRes);
                                preview.setIconPatternColor(icon.getIconColor());
                                preview.setIconLightColor(icon.getIconLightColor());
                                preview.setIconScale(icon.getInnerIconScale());
                            }
                            else {
                                preview.setIconPattern(null);
                            }

                            bitmap = preview.getDiyIconBitmap();
                        }

                        if(bitmap == null) {
                            continue;
                        }

                        IconPattern pattern = icon.getIconPattern();
                        String patternName;
                        if(pattern != null) {
                            patternName = pattern.name;
                        }
                        else {
                            patternName = null;
                        }

                        // The same rendered bitmap is written once into each target pack.
                        for(IconPackageInfo info : (ArrayList<IconPackageInfo>) packs) {
                            String fileName;
                            Uri uri;
                            int tries = 0;
                            do {
                                Set names = (Set) usedNames.get(info);
                                // The base name is a prefix for image or color background,
                                // followed by the pattern name, or by MyDIYIcon when there is no
                                // pattern.
                                String baseName = (icon.isImageBg() ? "[i]" : "[c]").concat(patternName != null ? patternName : "MyDIYIcon");
                                // pick a file name that the pack does not use yet
                                pickName: {
                                    if(names != null && !names.isEmpty()) {
                                        // If the plain .png name is taken, indexes 1, 2, 3 and so
                                        // on are appended until a name is found that the set
                                        // lacks. For example, with the plain name and index 1
                                        // taken, index 2 is used.
                                        if(names.contains(baseName + ".png")) {
                                            long index = 1L;
                                            while(true) {
                                                StringBuilder builder = t_2.h(baseName, "(");
                                                long next = index + 1L;
                                                fileName = builder.append(index).append(").png").toString();
                                                if(!names.contains(fileName)) {
                                                    break pickName;
                                                }

                                                index = next;
                                            }
                                        }

                                        fileName = t_2.f(baseName, ".png");
                                    }
                                    else {
                                        fileName = t_2.f(baseName, ".png");
                                    }
                                }

                                String name = info.getName();
                                String relativePath = Intrinsics.stringPlus("DIYIconPack/", name);
                                // Creates the media entry under Pictures/DIYIconPack/<pack name>
                                // before any bytes are written. From API 29 the primary external
                                // volume is named explicitly; older releases use the generic
                                // external volume.
                                uri = AppUtils.insertMediaFile(MediaStore.Images.Media.getContentUri(Build.VERSION.SDK_INT >= 29 ? "external_primary" : "external"), "image/png", Environment.DIRECTORY_PICTURES, relativePath, fileName);
                                // A failed insert marks the name unavailable both on the pack and
                                // in the in-memory set, so the loop retries with the next free
                                // name; after ten refused names this icon is skipped for that pack.
                                if(uri == null) {
                                    if(info.unavailableNameList == null) {
                                        info.unavailableNameList = new ArrayList<>();
                                    }

                                    info.unavailableNameList.add(fileName);
                                    ((Set) usedNames.get(info)).add(fileName);
                                }
                            }
                            while(uri == null && ++tries < 10);

                            if(uri == null) {
                                continue;
                            }

                            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                            boolean compressed;
                            try {
                                // Writes the bitmap into the new entry as a PNG at quality 100.
                                // The stream is closed on both success and failure, and a close
                                // error is attached to the write error as suppressed.
                                OutputStream stream = context.getApplicationContext().getContentResolver().openOutputStream(uri);
                                if(stream != null) {
                                    try {
                                        compressed = bitmap.compress(format, 100, stream);
                                        stream.flush();
                                    }
                                    catch(Throwable e) {
                                        try {
                                            stream.close();
                                        }
                                        catch(Throwable closeError) {
                                            e.addSuppressed(closeError);
                                        }

                                        throw e;
                                    }

                                    stream.close();
                                }
                                else {
                                    if(stream != null) {
                                        stream.close();
                                    }

                                    compressed = false;
                                }
                            }
                            catch(Exception e) {
                                // Any failure to open the stream or write counts the same as a
                                // compress that returned false.
                                compressed = false;
                            }

                            // A saved name joins the pack's set so the next icon picks a different
                            // one. A failed write deletes the inserted media entry so no empty
                            // image is left behind.
                            if(compressed) {
                                ((Set) usedNames.get(info)).add(fileName);
                                ++savedCount;
                            }
                            else {
                                ContentResolver contentResolver = MyIconBaseApplication.getInstance().getContentResolver();
                                try {
                                    contentResolver.delete(uri, null, null);
                                }
                                catch(Exception ignored) {
                                }
                            }
                        }

                        // Recycled only after every pack has received its copy, since all the
                        // writes share this bitmap.
                        bitmap.recycle();
                    }

                    // The export counts as a success if at least one file was written to any pack;
                    // the manager then reloads its data synchronously so the new files show up.
                    if(savedCount == 0) {
                        error = new IllegalStateException("No icon saved successfully");
                    }
                    else {
                        DIYIconPackageManager.getInstance().reloadDataSync();
                    }
                }
                else {
                    error = new IllegalArgumentException("Cannot get diy icon pack or icon list is empty or packName is null");
                }

                // The outcome, null on success, is passed through a kind 26 task posted to the
                // background executor. With no listener, nothing is posted.
                if(theme.mListener != null) {
                    BackgroundExecutor.post(new DispatchTask(26, theme, error));
                }
                return;
            }
            case 26: {
                DIYIconGenerator theme = (DIYIconGenerator) this.target;
                Exception error = (Exception) this.arg;
                // Kind 25 posts this only when mListener was set; error is null when at least one
                // icon was saved.
                theme.mListener.onGenerateFinish(error);
                return;
            }
            case 27: {
                DIYIconPreviewView preview = (DIYIconPreviewView) this.target;
                Uri uri = (Uri) this.arg;
                try {
                    // Blocks until the preview's load task yields a bitmap, then posts an
                    // ImageApplyTask of kind 4 with the preview, the URI and the bitmap. A failed
                    // or interrupted load drops the update.
                    Bitmap bitmap = preview.loadTask.get();
                    BackgroundExecutor.post(new ImageApplyTask(preview, uri, bitmap, 4));
                }
                catch(Exception ignored) {
                }
                return;
            }
            case 28: {
                ((MultiTypeAdapter) this.target).updatePackage(((String) this.arg));
                return;
            }
            default: {
                SelectAppDialog dialog = (SelectAppDialog) this.target;
                Context context = (Context) this.arg;
                PackageManager packageManager = context.getPackageManager();
                // Queries every activity with a MAIN action and LAUNCHER category, which are the
                // apps shown in a launcher.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                // The dialog's list is replaced each time this runs, not appended to, with
                // capacity for every resolved activity.
                dialog.filteredApps = new ArrayList<>(activities.size());
                for(ResolveInfo info : activities) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.resolveInfo = info;
                    appInfo.label = info.loadLabel(packageManager).toString();
                    dialog.filteredApps.add(appInfo);
                }

                // Sorted with comparator kind 11 before the follow-up task for the dialog is
                // posted, so that task sees the finished, ordered list.
                Collections.sort(dialog.filteredApps, new KindComparator(11));
                BackgroundExecutor.post(new androidx.activity.b_2(dialog, 27));
                return;
            }
        }
    }
}
