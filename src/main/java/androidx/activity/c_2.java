/*
 * Implements a Kotlin no-argument function whose invoke() runs one action, picked by the id in b,
 * against the target in c, which each branch casts to the type it expects. Branches report an
 * activity as fully drawn, open an external app or its download page from a dialog, retry ad
 * loading, continue the splash flow, and apply a theme pack. The theme branch looks for a stored
 * pack in each ThemePack folder before falling back to a network download, and reports the outcome
 * through a WallpaperSetListener. Every branch except the splash one returns null.
 */
package androidx.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import net.ellazo.ConfigApiProvider;
import app.util.AppUtils;
import app.dispatch.ImageApplyTask;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import subscription.SubscriptionManager;
import app.support.util.BatteryUtils;
import app.theme.widget.DownloadProgressListener;
import app.theme.widget.ResponseHandler;
import app.theme.widget.ThemeManager;
import fenrolio.WallpaperSetListener;
import app.threading.BackgroundExecutor;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.MainActivity;
import com.jaltatia.themeiconchanger.splash.SplashActivity;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;

import ui.widget.WallpaperDialog;

import java.io.File;
import java.util.Iterator;

public final class c_2 implements Function0 {
    /**
     * Selects the branch in invoke(); any id other than 0 to 3 reaches the default theme branch.
     */
    public final int b;
    /**
     * Target cast by the chosen branch; a target of the wrong type throws ClassCastException.
     */
    public final Object c;

    public c_2(Object target, int taskId) {
        this.b = taskId;
        this.c = target;
    }

    @Override
    public final Object invoke() {
        int taskId = this.b;
        Object target = this.c;
        switch (taskId) {
            case 0:
                ((ComponentActivity) target).reportFullyDrawn();
                return null;

            case 1:
                {
                    // Tries the launch intent of a fixed package first; when there is none, or
                    // starting it throws, the download URL from resources is opened in a VIEW
                    // intent.
                    Dialog dialog = (WallpaperDialog) target;
                    int refundMode = WallpaperDialog.MODE_REFUND;
                    dialog.getClass();
                    Intent intent = new Intent();
                    try {
                        Context context = dialog.getContext();
                        boolean launched = false;
                        try {
                            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.telnerex.magicwidgets");
                            if (launchIntentForPackage != null) {
                                context.startActivity(launchIntentForPackage);
                                launched = true;
                            }
                        } catch (Exception e) {
                        }

                        if (!launched) {
                            Uri uri = Uri.parse(dialog.getContext().getResources().getString(R.string.small_widget_download_url));
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(uri);
                            dialog.getContext().startActivity(intent);
                        }
                    } catch (Exception e) {
                        // If opening the URL throws, a chooser over the same intent is tried, and
                        // a failure there is swallowed, so errors inside this sequence do not
                        // leave the branch.
                        try {
                            dialog.getContext().startActivity(Intent.createChooser(intent, dialog.getContext().getResources().getString(R.string.mi_open_browsable_title)));
                        } catch (Exception e1) {
                        }
                    }
                    return null;
                }

            case 2:
                {
                    MainActivity activity = (MainActivity) target;
                    int tabIndex = MainActivity.DEFAULT_TAB_INDEX;
                    activity.getClass();
                    // Logs the failure tag, then calls loadAd again.
                    LogHelper.log("MainActivity", "fail - load - act");
                    activity.loadAd();
                    return null;
                }

            case 3:
                {
                    SplashActivity activity = (SplashActivity) target;
                    int state = SplashActivity.DEFAULT_VALUE6;
                    activity.getClass();
                    SubscriptionManager.getInstance().getClass();
                    // The log records the subscription status and hasJumped; startSplash runs only
                    // while hasJumped is false.
                    LogHelper.log("GpPaySysManager_My", "splash_load_vip_result:" + SubscriptionManager.isSubscribed() + ",mLoadVipFinish:" + activity.hasJumped);
                    if (!activity.hasJumped) {
                        activity.startSplash();
                    }
                    // Only this branch returns Unit.INSTANCE; the others return null.
                    return Unit.INSTANCE;
                }

            default:
                {
                    // Every call reports the click, disables the button and shows the loading
                    // view, but the apply itself runs only while isPaused is false; the flag is
                    // set before starting, so later calls skip it.
                    MIFenroLioActivity activity = (MIFenroLioActivity) target;
                    int code = MIFenroLioActivity.DEFAULT_TYPE;
                    activity.getClass();
                    Bundle bundle = new Bundle();
                    bundle.putString("click_btn_set_theme", "from_theme_detail");
                    BatteryUtils.logThemeEvent(bundle);
                    String zipUrl = activity.themeInfo.getZipUrl();
                    activity.useBtn.setEnabled(false);
                    activity.showLoadingView();
                    if (!activity.isPaused) {
                        activity.isPaused = true;
                        ThemeManager themeManager = ThemeManager.getInstance();
                        WallpaperSetListener listener = new WallpaperSetListener(activity, 0);
                        themeManager.getClass();
                        // An empty zipUrl ends at listener.onFailure and nothing is fetched.
                        if (TextUtils.isEmpty(zipUrl)) {
                            new RuntimeException("zipUrl is null");
                            listener.onFailure();
                        } else {
                            // 先查找本地已有的主题包，找不到再下载
                            String s = null;
                            if (!TextUtils.isEmpty(zipUrl)) {
                                // Asset URLs are used as the path directly, without searching any
                                // folder.
                                if (zipUrl.startsWith("file:///android_asset/")) {
                                    s = zipUrl;
                                } else {
                                    // There are two candidate names, stripNameSuffix(zipUrl) and
                                    // stripNameSuffix(zipUrl, ".zip"). In each ThemePack folder
                                    // the ".zip" form is tried first and must pass
                                    // isThemeAvailable, while the other only has to exist and be
                                    // readable; the first folder with a hit wins.
                                    String s1 = ThemeManager.stripNameSuffix(zipUrl);
                                    String s2 = ThemeManager.stripNameSuffix(zipUrl, ".zip");
                                    Iterator iterator = AppUtils.buildMyIconDirs("/ThemePack").iterator();
                                    while (iterator.hasNext()) {
                                        String s3 = (String) iterator.next();
                                        String s4 = ThemeManager.joinPath(s3, s2, null);
                                        boolean found;
                                        if (ThemeManager.isThemeAvailable(s4)) {
                                            found = true;
                                        } else {
                                            s4 = ThemeManager.joinPath(s3, s1, null);
                                            File file;
                                            if (!TextUtils.isEmpty(s4) && (file = new File(s4)).exists() && file.canRead()) {
                                                found = true;
                                            } else {
                                                found = false;
                                            }
                                        }
                                        if (found) {
                                            s = s4;
                                            break;
                                        }
                                    }
                                }
                            }
                            boolean handled;
                            if (s != null) {
                                // A local path goes straight to onSuccess when it is usable as is.
                                // Otherwise it is processed by ImageApplyTask through
                                // BackgroundExecutor.
                                if (ThemeManager.isThemeAvailable(s)) {
                                    listener.onSuccess(s);
                                } else {
                                    BackgroundExecutor.execute(new ImageApplyTask(themeManager, s, listener, 12));
                                }
                                handled = true;
                            } else {
                                handled = false;
                            }
                            // When no local path is found, a DownloadProgressListener joins the
                            // shared static list, the ConfigApiProvider instance is created if
                            // needed, onStart is signalled, and zipUrl is fetched asynchronously
                            // with ResponseHandler handling the reply.
                            if (!handled) {
                                DownloadProgressListener progressListener = new DownloadProgressListener(listener);
                                ConfigApiProvider.progressListeners.add(progressListener);
                                if (ConfigApiProvider.instance == null) {
                                    // Double-checked creation under the class lock, so creation
                                    // happens at most once inside the lock.
                                    synchronized (ConfigApiProvider.class) {
                                        if (ConfigApiProvider.instance == null) {
                                            ConfigApiProvider.instance = new ConfigApiProvider();
                                        }
                                    }
                                }
                                listener.onStart();
                                ConfigApiProvider.getConfigApi().fetchUrl(zipUrl).enqueue(new ResponseHandler(themeManager, listener, zipUrl));
                            }
                        }
                    }
                    return null;
                }
        }
    }
}
