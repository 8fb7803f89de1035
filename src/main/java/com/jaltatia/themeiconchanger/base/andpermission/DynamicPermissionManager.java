/*
 * Runs runtime permission requests through AndPermission and reports a single boolean result to a
 * RequestPermissionCallback. requestPermission validates its arguments on the caller's thread.
 * Then, inside ThreadPool.runOnPool, it either reports success at once when the permissions are
 * already held or starts a request whose granted and denied handlers lead into handleGranted and
 * handleDenied. A denial fails straight away unless a permission is always denied and
 * skipGoSetting is false; in that case the settings page opens and the state is checked again on
 * return. Results reached from requestPermission go to onComplete through ThreadPool.runOnUi, and
 * a null callback is skipped throughout.
 */
package com.jaltatia.themeiconchanger.base.andpermission;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

import java.util.Arrays;
import java.util.List;

/**
 * 此类负责动态权限管理，为应对可能的动态权限变化，将采取集中处理方式
 */
public class DynamicPermissionManager {

    private static final String TAG = "dypm";

    /**
     * Throws IllegalArgumentException on a null or empty array.
     */
    private static void checkPermissionValid(String... permissions) {
        if(permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("Please enter at least one permission.");
        }
    }

    //申请动态权限，如果获取成功时执行成功回调的内容
    private static void onPermissionGranted(@NonNull Context context, @Nullable RequestPermissionCallback callback, String... permissions) {
        //转移到主线程执行
        ThreadPool.runOnUi(() -> notifyFinalGranted(permissions, callback));
    }

    //加上申请权限失败时执行的回调
    private static void onPermissionDenied(Context context, @Nullable RequestPermissionCallback callback, String... permissions) {
        //转移到主线程执行
        ThreadPool.runOnUi(() -> notifyFinalDenied(permissions, callback));
    }

    /**
     * Unlike finishGranted it logs nothing, so the already-held path never writes the
     * final-granted log line.
     */
    private static void completeGranted(RequestPermissionCallback callback) {
        if (callback != null) {
            callback.onComplete(true);
        }
    }

    //最终通知授权失败回调
    private static void finishDenied(String[] permissions, RequestPermissionCallback callback) {
        LogHelper.i(TAG, "The permission:" + Arrays.toString(permissions) + " final denied");
        if(callback != null) {
            callback.onComplete(false);
        }
    }

    //最终通知授权成功回调
    private static void finishGranted(String[] permissions, RequestPermissionCallback callback) {
        LogHelper.i(TAG, "The permission:" + Arrays.toString(permissions) + " final granted");
        if(callback != null) {
            callback.onComplete(true);
        }
    }

    //从设置页面返回后，校验情况
    private static void handleSettingReturn(Context context, String[] permissions, RequestPermissionCallback callback) {
        // Checks the live permission state again instead of relying on the settings page, so
        // either outcome is reported.
        if(AndPermission.hasPermissions(context, permissions)) {
            LogHelper.i(TAG, "The permission:" + Arrays.toString(permissions)
                    + " goToSettingPage back:true");
            onPermissionGranted(context, callback, permissions);
        } else {
            LogHelper.i(TAG, "The permission:" + Arrays.toString(permissions)
                    + " goToSettingPage back:false");
            onPermissionDenied(context, callback, permissions);
        }
    }

    /**
     * Also reached after an always-denied result. On return from settings, handleSettingReturn
     * reports granted or denied through the same UI-thread hand-off.
     */
    public static void goToSettingPage(@NonNull Context context, @Nullable RequestPermissionCallback callback, String... permissions) {
        AndPermission.with(context)
                .runtime()
                .setting()
                .permissions(permissions)
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                        handleSettingReturn(context, permissions, callback);
                    }
                })
                .start();
    }

    //若动态权限已经开启，直接处理权限开启后的逻辑
    private static void onGrantResult(String[] permissions, Context context, RequestPermissionCallback callback, List<String> deniedPermissions) {
        LogHelper.i(TAG, "The permission:" + Arrays.toString(permissions) + " is granted");
        onPermissionGranted(context, callback, permissions);
    }

    //若动态权限被关闭，处理权限关闭后的逻辑
    private static void onDenyResult(String[] permissions, boolean skipGoSetting, Context context, RequestPermissionCallback callback, List<String> deniedPermissions) {
        LogHelper.i(TAG, "The permission:" + Arrays.toString(permissions) + " is denied");
        // Example: with skipGoSetting false and a permission always denied, the user is sent to
        // settings; with skipGoSetting true, or a denial that can still be prompted, failure is
        // reported at once.
        if(skipGoSetting || !AndPermission.hasAlwaysDeniedPermission(context, permissions)/*打开了不再提示的情况下*/) {
            onPermissionDenied(context, callback, permissions);
        } else {
            LogHelper.i(TAG, "The permission:" + Arrays.toString(permissions) + " goToSettingPage");
            goToSettingPage(context, callback, permissions);
        }
    }

    //校验是否去了设置页面并验证重新获取权限情况
    public static void checkSettingResult(Context context, RequestPermissionCallback callback, String[] permissions) {
        // Lets a caller that handled the settings trip itself run the same check and report.
        handleSettingReturn(context, permissions, callback);
    }

    //最终通知授权成功回调
    public static void notifyFinalGranted(String[] permissions, RequestPermissionCallback callback) {
        finishGranted(permissions, callback);
    }

    //统一处理获开权限
    public static void handleGranted(String[] permissions, Context context, RequestPermissionCallback callback, List<String> deniedPermissions) {
        onGrantResult(permissions, context, callback, deniedPermissions);
    }

    //已有权限时直接通知完成
    public static void notifyComplete(RequestPermissionCallback callback) {
        completeGranted(callback);
    }

    //统一处理拒绝权限
    public static void handleDenied(String[] permissions, boolean skipGoSetting, Context context, RequestPermissionCallback callback, List<String> deniedPermissions) {
        onDenyResult(permissions, skipGoSetting, context, callback, deniedPermissions);
    }

    //最终通知授权失败回调
    public static void notifyFinalDenied(String[] permissions, RequestPermissionCallback callback) {
        finishDenied(permissions, callback);
    }

    /**
     * Runs on a pool thread. Both handlers pass the full requested array on, so logging and later
     * checks use it rather than the list AndPermission supplies.
     */
    private static void startRequestPermission(@NonNull Context context, @Nullable RequestPermissionCallback callback, boolean skipGoSetting, String... permissions) {
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(grantedPermissions -> {
                    DynamicPermissionManager.handleGranted(permissions, context, callback, grantedPermissions);
                })
                .onDenied(deniedPermissions -> {
                    DynamicPermissionManager.handleDenied(permissions, skipGoSetting, context, callback, deniedPermissions);
                })
                .start();
    }

    /**
     * 申请动态权限
     *
     * @param context   上下文
     * @param callback  回调
     * @param permissions  需要申请的权限，权限所属组内的所有权限都会被申请(该api虽然支持多个权限，但是知识点按照权限组来的，所以申请的时候为避免歧义，建议只申请同一个权限组内的权限)
     */
    public static void requestPermission(@NonNull Context context, @Nullable RequestPermissionCallback callback, String... permissions) {
        // Defaults to checkExisting true and skipGoSetting false, so an always-denied permission
        // leads to the settings page.
        requestPermission(context, callback, true, false, permissions);
    }

    /**
     * 申请动态权限
     *
     * @param context   上下文
     * @param callback  回调
     * @param skipGoSetting 是否跳过引导去设置页面打开权限
     * @param permissions  需要申请的权限，权限所属组内的所有权限都会被申请(该api虽然支持多个权限，但是知识点按照权限组来的，所以申请的时候为避免歧义，建议只申请同一个权限组内的权限)
     */
    public static void requestPermission(@NonNull Context context, @Nullable RequestPermissionCallback callback, boolean skipGoSetting, String... permissions) {
        // Keeps the check for already-held permissions switched on.
        requestPermission(context, callback, true, skipGoSetting, permissions);
    }

    /**
     * 申请动态权限
     *
     * @param context   上下文
     * @param callback  回调
     * @param checkExisting 是否需要先检查是否本来已经有了权限
     * @param skipGoSetting 是否跳过引导去设置页面打开权限
     * @param permissions  需要申请的权限，权限所属组内的所有权限都会被申请(该api虽然支持多个权限，但是知识点按照权限组来的，所以申请的时候为避免歧义，建议只申请同一个权限组内的权限)
     */
    public static void requestPermission(@NonNull Context context, @Nullable RequestPermissionCallback callback, boolean checkExisting, boolean skipGoSetting, String... permissions) {
        // Validation comes before logging and the pool hop, so a bad call fails on the caller's
        // thread with nothing logged.
        checkPermissionValid(permissions);
        LogHelper.i(TAG, "requestPermission:" + Arrays.toString(permissions));
        ThreadPool.runOnPool(() -> {
            // With checkExisting false the request starts even when every permission is already
            // held.
            if(checkExisting && AndPermission.hasPermissions(context,permissions)) {
                //存在的时候直接走完成
                LogHelper.i(TAG, "hasPermission:" + Arrays.toString(permissions));
                ThreadPool.runOnUi(() -> notifyComplete(callback));
            } else {
                //若权限不存在，走申请的流程
                LogHelper.i(TAG, "startRequestPermission:" + Arrays.toString(permissions));
                startRequestPermission(context, callback, skipGoSetting, permissions);
            }
        });
    }

    /**
     * onComplete gets true from the granted paths and false from every denial path.
     */
    public interface RequestPermissionCallback{
        @MainThread
        void onComplete(boolean hasPermission);
    }
}
