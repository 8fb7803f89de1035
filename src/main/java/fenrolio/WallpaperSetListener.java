/*
 * Receives the start, success and failure of a download for the theme details activity, and the
 * action code decides what follows. On success, action 0 passes the downloaded file path to
 * background task 6, action 1 sets the image as wallpaper, and any other action reports a saved
 * widget. Every failure re-enables the buttons, and actions 0 and the default also show a
 * download-failed toast. Successes of action 1 and the default end by requesting shortcut
 * permission, passing true.
 */
package fenrolio;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.common.ImageUtils;
import app.iconpack.TaggedRunnable;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import app.support.util.BatteryUtils;

import app.theme.widget.LoadCallback;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;

import app.util.AppUtils;

import app.threading.BackgroundExecutor;

import ui.widget.WallpaperDialog;

import java.io.IOException;

public final class WallpaperSetListener implements LoadCallback {

    public final int action;

    public final MIFenroLioActivity activity;

    public WallpaperSetListener(MIFenroLioActivity a, int i) {
        action = i;
        activity = a;
    }

    @Override
    public final void onFailure() {
        switch (action) {
            case 0: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.enableButtons();
                // Action 0 clears isPaused on both failure and success.
                activity.isPaused = false;
                AppUtils.showToastRes(R.string.mi_download_failed);
                return;
            }
            case 1: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.enableButtons();
                // Action 1 re-enables the lock button it disabled in onStart, and shows no toast.
                activity.setLockBtn.setEnabled(true);
                return;
            }
            default: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.enableButtons();
                AppUtils.showToastRes(R.string.mi_download_failed);
            }
        }
    }

    @Override
    public final void onStart() {
        switch (action) {
            case 0:
                return;
            case 1:
                // The lock button stays disabled until onSuccess or onFailure turns it back on.
                // Action 0 shows no loading view.
                activity.setLockBtn.setEnabled(false);
                activity.showLoadingView();
                return;
            default: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.showLoadingView();
            }
        }
    }

    @Override
    public final void onSuccess(String s) {
        MIFenroLioActivity mIDetailsactivity;
        switch (action) {
            case 0:
                activity.isPaused = false;
                // This listener and the path are handed to background task 6, and the buttons are
                // not re-enabled in this method.
                BackgroundExecutor.execute(new TaggedRunnable(6, this, s));
                return;
            case 1: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                mIDetailsactivity = activity;
                mIDetailsactivity.enableButtons();
                mIDetailsactivity.setLockBtn.setEnabled(true);
                // The downloaded path is turned into a URI for the image intents below.
                Uri uriImages = ImageUtils.getUriForFile(mIDetailsactivity, s);
                if (TextUtils.equals("xiaomi", DeviceModelManager.getModel().getDeviceName())) {
                    try {
                        ComponentName com_test = new ComponentName("com.android.thememanager", "com.android.thememanager.activity.WallpaperDetailActivity");
                        Intent intent = new Intent("miui.intent.action.START_WALLPAPER_DETAIL");
                        // The flag grants read permission on the image URI to the activity that
                        // is started.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uriImages, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.setComponent(com_test);
                        mIDetailsactivity.startActivityForResult(intent, 1101);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // On other devices the platform crop-and-set intent is started, with the
                        // same request code 1101 as the xiaomi route.
                        Intent intent = WallpaperManager.getInstance(mIDetailsactivity.getApplicationContext())
                                .getCropAndSetWallpaperIntent(uriImages);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIDetailsactivity.startActivityForResult(intent, 1101);
                    } catch (IllegalArgumentException e) {
                        // If building that intent throws IllegalArgumentException, the image is
                        // decoded and set directly as the wallpaper. An IOException while reading
                        // it is printed, and the wallpaper is left unchanged.
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(mIDetailsactivity.getApplicationContext().getContentResolver(), uriImages);
                            if (bitmap != null) {
                                WallpaperManager.getInstance(mIDetailsactivity.getApplicationContext()).setBitmap(bitmap);
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // Shortcut permission is requested whichever route was taken, even when that route
                // failed.
                mIDetailsactivity.requestShortcutPermission(true);
                return;
            }
            default: {
                // The widget success event is logged before the activity state is checked, so it
                // is recorded even while the activity is closing.
                Bundle bundle = new Bundle();
                bundle.putString("suceess_setting_widget", "");
                BatteryUtils.logWidgetEvent(bundle);
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                mIDetailsactivity = activity;
                mIDetailsactivity.enableButtons();
                // A destroyed or finishing activity skips the toast and the dialog but still
                // requests shortcut permission.
                if (mIDetailsactivity.isDestroyed() || mIDetailsactivity.isFinishing()) {
                    mIDetailsactivity.requestShortcutPermission(true);
                    return;
                }
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(mIDetailsactivity);
                // When k_theme_widget is stored as true a save toast is shown; otherwise the
                // widget dialog opens. Both paths then request shortcut permission.
                Boolean boolD = preferenceHelper.getBoolean("k_theme_widget", false);
                Boolean b = boolD;
                if (b) {
                    AppUtils.showToastRes(R.string.mi_save_success);
                } else if (!mIDetailsactivity.isDestroyed() && !mIDetailsactivity.isFinishing()) {
                    WallpaperDialog widgetDialog = new WallpaperDialog(mIDetailsactivity);
                    widgetDialog.show();
                }
                mIDetailsactivity.requestShortcutPermission(true);
                return;
            }
        }

    }
}
