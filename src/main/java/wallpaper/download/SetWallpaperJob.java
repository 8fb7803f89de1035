/*
 * Settles which image file to use, falling back to a path derived from the URL, and then reads the
 * clicked button from the activity held by the listener. The home-wallpaper button hands off to
 * ApplyWallpaperJob. The lock button branches on vendor id and API level: the code either starts a
 * system or app screen with a content URI for the file, or delegates to one of three launch
 * coroutines. Lock-screen outcomes go to one WallpaperLockResultCallback, which gets 3 after a
 * screen or call succeeded and 2 when it threw. SetWallpaperLauncher runs this on the main
 * dispatcher, which the activity calls need.
 */
package wallpaper.download;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwnerKt;

import com.jaltatia.themeiconchanger.wallpaper.ApplyWallpaperJob;
import com.jaltatia.themeiconchanger.wallpaper.ResultListener;
import com.jaltatia.themeiconchanger.wallpaper.WallpaperDetailActivity;
import com.jaltatia.themeiconchanger.wallpaper.WallpaperLockResultCallback;
import com.jaltatia.themeiconchanger.wallpaper.manager.VIVOWallpaperSetManager;
import com.jaltatia.themeiconchanger.wallpaper.manager.WallpaperSetManager;

import app.common.ImageUtils;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Applies a saved image as wallpaper or lock screen, based on the activity's selected option and
 * the vendor id of the WallpaperSetManager.
 */
public final class SetWallpaperJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultListener $callback;
    public final String $filePath;
    public final String $url;
    public Object L$0;
    
    public SetWallpaperJob(final ResultListener $callback, final String $filePath, final String $url, final Continuation continuation) {
        super(2, continuation);
        this.$callback = $callback;
        this.$filePath = $filePath;
        this.$url = $url;
    }
    
    @Override
    public final Continuation create(final Object l$0, final Continuation continuation) {
        final SetWallpaperJob setWallpaperJob = new SetWallpaperJob(this.$callback, this.$filePath, this.$url, continuation);
        setWallpaperJob.L$0 = l$0;
        return setWallpaperJob;
    }
    
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final SetWallpaperJob setWallpaperJob = (SetWallpaperJob)this.create(p1, (Continuation)p2);
        setWallpaperJob.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
    
    @Override
    public final Object invokeSuspend(final Object obj) {
        ResultKt.throwOnFailure(obj);
        final CoroutineScope scope = (CoroutineScope)this.L$0;
        final ResultListener $callback = this.$callback;
        // Everything depends on the listener: with a null listener no path is resolved, nothing is
        // applied and no result is reported.
        if ($callback != null) {
            String $filePath = this.$filePath;
            // A null path falls back to a value computed from ImageUtils.getPicturesDirectory()
            // and the file name taken from the URL, so callers may pass only the URL.
            if ($filePath == null) {
                final String fileName = ImageUtils.fileNameFromUrl(this.$url);
                $filePath = com.applovin.impl.adview.t_2.f(ImageUtils.getPicturesDirectory(), fileName);
            }
            LogHelper.debug("WallpaperInfoManager", "filePath:" + $filePath);
            // The listener carries the activity; its clickedView is compared with equals against
            // the two buttons to choose the branch.
            final WallpaperDetailActivity activity = $callback.activity;
            final String deviceName = DeviceModelManager.getModel().getDeviceName();
            LogHelper.debug("ShortcutUtil", "deviceName:" + deviceName);
            // The home-wallpaper branch runs ApplyWallpaperJob in the activity's lifecycle scope
            // and creates no lock result callback.
            if (Intrinsics.areEqual(activity.clickedView, activity.getMTvWallpaper())) {
                LogHelper.debug("WallpaperInfoManager", "setWallpaperOrLock - wallpaper");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyWallpaperJob(activity, $filePath, null));
            }
            else if (Intrinsics.areEqual(activity.clickedView, activity.getMTvLockWallpaper()) && !TextUtils.equals((CharSequence)deviceName, (CharSequence)"vivo")) {
                // Reached only for the lock button on a device whose model name differs from the
                // string tested above; that device, or a click on any other view, falls through
                // and reports nothing.
                LogHelper.debug("WallpaperInfoManager", "setWallpaperOrLock - lock - wallpaper");
                final WallpaperSetManager applier = WallpaperSetManager.getInstance();
                // One callback is created here and shared by every vendor branch below.
                final WallpaperLockResultCallback resultCallback = new WallpaperLockResultCallback(activity, 0);
                // each vendor opens its own wallpaper screen
                switch (applier.vendorId) {
                    // Vendor id 3 casts the manager to its vendor subclass and, on API 29 and
                    // later, calls that subclass's lock method with the URI; any exception there,
                    // including a failed cast, reports 2.
                    case 3: {
                        final Uri uriForFile = ImageUtils.getUriForFile(activity, $filePath);
                        if (Build.VERSION.SDK_INT >= 29) {
                            try {
                                ((VIVOWallpaperSetManager) applier).setVivoLockWallpaper2(activity, uriForFile);
                                resultCallback.onResult(3);
                            }
                            catch (Exception exception) {
                                resultCallback.onResult(2);
                            }
                        }
                        else {
                            // Below API 29 this opens the standard ATTACH_DATA action, which lets
                            // the user pick an app to use the image with.
                            try {
                                final Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                                intent.setDataAndType(uriForFile, "image/*");
                                intent.putExtra("mimeType", "image/*");
                                // The flag lets the receiving app read the content URI.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(intent);
                                resultCallback.onResult(3);
                            }
                            catch (Exception ex) {}
                        }
                        break;
                    }
                    case 2: {
                        // API 24 is Android 7.0; below it this branch opens a fixed gallery
                        // wallpaper activity directly, and from 24 up it defers to
                        // LaunchChoiceCoroutine with the manager, activity, path and callback.
                        if (Build.VERSION.SDK_INT < 24) {
                            final Uri uriForFile2 = ImageUtils.getUriForFile(activity, $filePath);
                            try {
                                final ComponentName componentName = new ComponentName("com.coloros.gallery3d", "com.oppo.gallery3d.app.Wallpaper");
                                final Intent intent2 = new Intent("android.intent.action.VIEW");
                                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent2.setDataAndType(uriForFile2, "image/*");
                                intent2.putExtra("mimeType", "image/*");
                                intent2.setComponent(componentName);
                                // The activity's onActivityResult later receives request code 1001
                                // for this screen.
                                activity.startActivityForResult(intent2, 1001);
                                resultCallback.onResult(3);
                            }
                            catch (Exception ex2) {
                                ex2.printStackTrace();
                                resultCallback.onResult(2);
                            }
                            break;
                        }
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchChoiceCoroutine(applier, activity, $filePath, resultCallback, null));
                        break;
                    }
                    case 1: {
                        // Below API 24, vendor id 1 tries two explicit activities in order and
                        // reports 2 only when both throw. Example: on API 23 with the first app
                        // absent, startActivityForResult throws, the stack trace is printed, the
                        // gallery intent starts and 3 is reported.
                        if (Build.VERSION.SDK_INT < 24) {
                            final Uri uriForFile3 = ImageUtils.getUriForFile(activity, $filePath);
                            try {
                                final ComponentName componentName2 = new ComponentName("com.huawei.android.thememanager", "com.huawei.android.thememanager.wallpaper.WallpaperMainActivity");
                                final Intent intent3 = new Intent("android.intent.action.VIEW");
                                intent3.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent3.setDataAndType(uriForFile3, "image/*");
                                intent3.putExtra("mimeType", "image/*");
                                intent3.setComponent(componentName2);
                                activity.startActivityForResult(intent3, 1001);
                                resultCallback.onResult(3);
                            }
                            catch (Exception ex3) {
                                ex3.printStackTrace();
                                try {
                                    final ComponentName componentName3 = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Wallpaper");
                                    final Intent intent4 = new Intent("android.intent.action.VIEW");
                                    intent4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent4.setDataAndType(uriForFile3, "image/*");
                                    intent4.putExtra("mimeType", "image/*");
                                    intent4.setComponent(componentName3);
                                    activity.startActivityForResult(intent4, 1001);
                                    resultCallback.onResult(3);
                                }
                                catch (Exception ex4) {
                                    ex4.printStackTrace();
                                    resultCallback.onResult(2);
                                }
                            }
                            break;
                        }
                        // From API 24 the work moves to LaunchPermissionCoroutine in the lifecycle
                        // scope, so this job returns before the outcome is known.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchPermissionCoroutine(applier, activity, $filePath, resultCallback, null));
                        break;
                    }
                    // Any vendor id other than 0 to 3 lands here and sends the custom
                    // START_WALLPAPER_DETAIL action to a fixed theme manager component; placing
                    // this label before case 0 does not change which case matches.
                    default: {
                        final Uri uriForFile4 = ImageUtils.getUriForFile(activity, $filePath);
                        try {
                            final ComponentName componentName4 = new ComponentName("com.android.thememanager", "com.android.thememanager.activity.WallpaperDetailActivity");
                            final Intent intent5 = new Intent("miui.intent.action.START_WALLPAPER_DETAIL");
                            intent5.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent5.setDataAndType(uriForFile4, "image/*");
                            intent5.putExtra("mimeType", "image/*");
                            intent5.setComponent(componentName4);
                            activity.startActivityForResult(intent5, 1001);
                            resultCallback.onResult(3);
                        }
                        catch (Exception ex5) {
                            ex5.printStackTrace();
                            resultCallback.onResult(2);
                        }
                        break;
                    }
                    case 0: {
                        // Below API 24, vendor id 0 uses the same ATTACH_DATA action as the older
                        // branch of id 3, and reports 2 if starting it throws.
                        if (Build.VERSION.SDK_INT < 24) {
                            final Uri uriForFile5 = ImageUtils.getUriForFile(activity, $filePath);
                            try {
                                final Intent intent6 = new Intent("android.intent.action.ATTACH_DATA");
                                intent6.setDataAndType(uriForFile5, "image/*");
                                intent6.putExtra("mimeType", "image/*");
                                intent6.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(intent6);
                                resultCallback.onResult(3);
                            }
                            catch (Exception ex6) {
                                ex6.printStackTrace();
                                resultCallback.onResult(2);
                            }
                            break;
                        }
                        // From API 24 LaunchApplyCoroutine takes over and reports through the same
                        // resultCallback.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchApplyCoroutine(applier, activity, $filePath, resultCallback, null));
                        break;
                    }
                }
            }
        }
        // Returns Unit without suspending; the coroutines launched above finish on their own in
        // the activity's lifecycle scope.
        return Unit.INSTANCE;
    }
}
