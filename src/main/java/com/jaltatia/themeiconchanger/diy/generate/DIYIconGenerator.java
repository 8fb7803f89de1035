/*
 * Renders each DIY icon of a package to a bitmap through an off-screen preview view and writes it
 * as a PNG into one or more named icon packs via the media store. startGenerate first asks for
 * read-storage permission, which is skipped from Android 14. It then runs the rendering on a pool
 * thread and reports the outcome to the listener on the UI thread: null on success, otherwise an
 * exception. For each target pack, a set of names already used or refused is built before saving
 * and grows as icons are written, so each file gets a name not yet taken. The icon package manager
 * is reloaded only when at least one file was saved.
 */
package com.jaltatia.themeiconchanger.diy.generate;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.andpermission.AndPermission;
import com.jaltatia.themeiconchanger.base.andpermission.DynamicPermissionManager;
import com.jaltatia.themeiconchanger.base.andpermission.Permission;
import com.jaltatia.themeiconchanger.base.mediastore.MIMediaStoreManager;
import com.jaltatia.themeiconchanger.base.path.MIPathManager;
import com.jaltatia.themeiconchanger.base.ui.MIDialog;
import com.jaltatia.themeiconchanger.base.ui.MIToast;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackage;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;
import com.jaltatia.themeiconchanger.diy.ui.DIYIconPreviewView;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import app.iconpack.DownloadState;
import app.iconpack.IconItem;
import com.jaltatia.themeiconchanger.tools.BitmapUtils;
import com.jaltatia.themeiconchanger.tools.ExceptionUtil;
import com.jaltatia.themeiconchanger.tools.FileHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DIYIconGenerator {

    /**
     * Pixel size requested for both sides when loading a background image.
     */
    public static final int ICON_SIZE = 360;

    private static final String ICON_SUFFIX = ".png";
    private static final String COMMON_ICON_NAME_PREFIX = "MyDIYIcon";

    /**
     * Receives null when generation succeeded, otherwise the exception that ended it, including a
     * permission denial.
     */
    public interface OnGenerateListener {
        void onGenerateFinish(Exception e);
    }

    public DIYIconPackage mDIYIconPack;
    public List<String> mPackNameList;
    public OnGenerateListener mListener;

    public DIYIconGenerator(DIYIconPackage diyIconPack, List<String> packNameList, OnGenerateListener onGenerateListener) {
        mDIYIconPack = diyIconPack;
        mPackNameList = packNameList;
        mListener = onGenerateListener;
    }

    /**
     * Sets the background, text and pattern on the shared preview view, then draws it; returns
     * null when the background image can't be loaded. One view is reused for every icon, so each
     * property is set per icon, and the pattern is cleared explicitly when it is absent or
     * imported.
     */
    private Bitmap generateBitmap(DIYIconPreviewView iconPreviewView, DIYIcon icon) {
        if (icon.isImageBg()) {
            try {
                // get() blocks until the image is loaded, so this must run off the main thread, as
                // generateInBackground does.
                Bitmap bgImage = GlideApp.with(iconPreviewView)
                        .asBitmap()
                        .centerCrop()
                        .load(icon.getBgImgUri())
                        .submit(ICON_SIZE, ICON_SIZE)
                        .get();

                iconPreviewView.setBgBitmap(bgImage);
            } catch (Exception e) {
                // A failed load leaves this icon out entirely rather than drawing it without its
                // background.
                return null;
            }

            iconPreviewView.setBgFilterColor(icon.getFilterColor());
        } else {
            iconPreviewView.setBgColor(icon.getBgColor());
        }

        iconPreviewView.setText(icon.getText());
        iconPreviewView.setTextColor(icon.getTextColor());
        if (icon.getIconPattern() == null || icon.isImport()) {
            iconPreviewView.setIconPattern(null);
        } else {
            iconPreviewView.setIconPattern(icon.getIconPattern().drawableRes);
            iconPreviewView.setIconPatternColor(icon.getIconColor());
            iconPreviewView.setIconLightColor(icon.getIconLightColor());
            iconPreviewView.setIconScale(icon.getInnerIconScale());
        }
        return iconPreviewView.getDiyIconBitmap();
    }

    /**
     * Returns null when at least one PNG was written, otherwise an exception saying why nothing
     * was.
     */
    private Exception generateImpl(Context context, DIYIconPackage diyIconPack, List<String> packNameList) {
        if (diyIconPack == null || diyIconPack.getIcons() == null || diyIconPack.getIcons().isEmpty() ||
                packNameList == null || packNameList.isEmpty()) {
            return new IllegalArgumentException("Cannot get diy icon pack or icon list is empty or packName is null");
        }
        String iconPackSaveDir = MIPathManager.DIYIconPack.downloadSaveDir();
        List<IconPackageInfo> iconPackageList = new ArrayList<>(packNameList.size());
        Map<IconPackageInfo, Set<String>> unavailableIconNameOfPack = new HashMap<>(packNameList.size());
        for (String packName : packNameList) {

            // An existing pack is looked up by an id derived from its name; a missing one is built
            // in memory as an already downloaded, empty pack under the DIY save directory.
            String iconPackId = DIYIconPackageManager.createDIYIconPackageId(packName);
            IconPackageInfo iconPackage = DIYIconPackageManager.getInstance().getIconPackageById(iconPackId);
            if (iconPackage == null) {
                // Below Android 10 the pack folder must exist on disk, and a pack whose folder
                // can't be created is skipped; from Android 10 no folder is created here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                        !FileHelper.ensureDirectory(iconPackSaveDir + "/" + packName)) {
                    continue;
                }
                iconPackage = new IconPackageInfo();
                iconPackage.state = DownloadState.Downloaded;
                iconPackage.setName(packName, packName);
                iconPackage.zipUrl = iconPackSaveDir + "/" + packName;
                iconPackage.id = iconPackId;
                iconPackage.iconList = new ArrayList<>();
            }
            iconPackageList.add(iconPackage);
            // Each pack's set starts with its current icon names plus its previously refused
            // names.
            unavailableIconNameOfPack.put(iconPackage, getUnavailableNameSetOfPack(iconPackage));
        }

        Bitmap iconBitmap;
        String iconName;
        Uri savedUri;
        int savedCount = 0;
        // This single view renders every icon in turn.
        DIYIconPreviewView iconPreviewView = new DIYIconPreviewView(context, null);
        for (DIYIcon icon : diyIconPack.getIcons()) {
            iconBitmap = generateBitmap(iconPreviewView, icon);
            if (iconBitmap == null) {
                continue;
            }
            String iconPatternName = null;
            if (icon.getIconPattern() != null) {
                iconPatternName = icon.getIconPattern().name;
            }
            for (IconPackageInfo iconPackage : iconPackageList) {
                // Retries with a new name until the media store gives a Uri, at most ten names; each
                // refused name is recorded so getIconName never offers it again.
                int tries = 0;
                do {
                    iconName = getIconName(
                            iconPatternName,
                            unavailableIconNameOfPack.get(iconPackage),
                            icon.isImageBg());
                    savedUri = MIMediaStoreManager.DIYIconPack.savedUri(iconName, iconPackage.getName());
                    // A refused name is also added to the pack's own unavailableNameList, which
                    // getUnavailableNameSetOfPack reads when it builds a pack's set.
                    if (savedUri == null) {
                        if (iconPackage.unavailableNameList == null) {
                            iconPackage.unavailableNameList = new ArrayList<>();
                        }
                        iconPackage.unavailableNameList.add(iconName);
                        unavailableIconNameOfPack.get(iconPackage).add(iconName);
                    }
                } while (savedUri == null && ++tries < 10);
                // After ten refusals the icon is left out of this pack only; the remaining packs
                // still get it.
                if (savedUri == null) {
                    continue;
                }
                // The name is marked taken only after a successful write. A later icon with the
                // same pattern then gets a numbered name, e.g. [c]MyDIYIcon(1).png after
                // [c]MyDIYIcon.png. On a failed write the media store entry is deleted and the
                // name stays free.
                if (BitmapUtils.saveBitmap(context, savedUri, iconBitmap, Bitmap.CompressFormat.PNG, 100)) {
                    unavailableIconNameOfPack.get(iconPackage).add(iconName);
                    savedCount ++;
                } else {
                    MIMediaStoreManager.delete(savedUri);
                }
            }
            // Freed only after the bitmap has been written to every pack.
            iconBitmap.recycle();
        }

        // savedCount counts icon-and-pack pairs, so one saved file in any pack counts as success.
        if (savedCount == 0) {
            return new IllegalStateException("No icon saved successfully");
        } else {
            DIYIconPackageManager.getInstance().reloadDataSync();
            return null;
        }
    }

    /**
     * Builds "[i]" for an image background or "[c]" for a colour one, then the pattern name or
     * MyDIYIcon, then ".png". If that name is taken, it tries (1), (2) and so on; the loop ends
     * because the set is finite. Example: with [c]Star.png and [c]Star(1).png taken, a colour icon
     * with pattern Star gets [c]Star(2).png.
     */
    private String getIconName(String prefix, Set<String> existingNames, boolean imageBg) {
        String baseName = (imageBg ? "[i]" : "[c]") + ((prefix == null) ? COMMON_ICON_NAME_PREFIX : prefix);
        if (existingNames == null || existingNames.isEmpty()) {
            return baseName + ICON_SUFFIX;
        } else if (!existingNames.contains(baseName + ICON_SUFFIX)) {
            return baseName + ICON_SUFFIX;
        }

        long i = 1;
        String name = null;
        while (true) {
            name = baseName + "(" + (i ++) + ")" + ICON_SUFFIX;
            if (!existingNames.contains(name)) {
                return name;
            }
        }
    }

    @NonNull
    private Set<String> getUnavailableNameSetOfPack(IconPackageInfo pack) {
        if (pack == null) {
            return new HashSet<>();
        }
        int count = 0;
        count += pack.iconList != null ? pack.iconList.size() : 0;
        count += pack.unavailableNameList != null ? pack.unavailableNameList.size() : 0;
        if (count == 0) {
            return new HashSet<>();
        }
        Set<String> set = new HashSet<>(count);
        if (pack.iconList != null) {
            for (IconItem icon : pack.iconList) {
                set.add(icon.name);
            }
        }
        if (pack.unavailableNameList != null) {
            set.addAll(pack.unavailableNameList);
        }
        return set;
    }

    /**
     * From Android 14 no permission is requested and generation starts at once; otherwise the
     * result goes to onPermissionResult, and notifyOnDenied is also passed to the request.
     */
    public void checkPermissionIfNecessary(Context context, boolean notifyOnDenied) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // 省略读取权限
            startGenerateImpl(context);
        } else {
            DynamicPermissionManager.requestPermission(context,
                    (boolean hasPermission) -> onPermissionResult(context, notifyOnDenied, hasPermission),
                    notifyOnDenied,
                    Permission.getReadStoragePermission());
        }
    }

    private void onPermissionResult(Context context, boolean notifyOnDenied, boolean hasPermission) {
        if (hasPermission) {
            startGenerateImpl(context);
        } else {
            // The guide dialog opens only when notifyOnDenied is set and the denial is permanent,
            // and the listener is then told later, when the dialog is cancelled. In every other
            // denial the listener hears of it at once.
            if (notifyOnDenied && AndPermission.hasAlwaysDeniedPermission(context, Permission.getReadStoragePermission())) {
                showNoPermissionDialog(context);
            } else {
                showNoPermissionToast(context);
                if (mListener != null) {
                    mListener.onGenerateFinish(new ExceptionUtil.PermissionDeniedException("No write storage permission"));
                }
            }
        }
    }

    private void showNoPermissionDialog(Context context) {
        final MIDialog dialog = new MIDialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View popView = inflater.inflate(R.layout.mi_permission_guide_dialog, null);
        ((TextView) popView.findViewById(R.id.message)).setText(
                context.getString(R.string.mi_storage_perm_tip, context.getString(R.string.app_name)));
        // Close cancels the dialog, which reports the denial through onNoPermissionDialogCancel.
        popView.findViewById(R.id.close_btn).setOnClickListener(
                (v) -> dialog.cancel());
        // Allow requests again with notifyOnDenied false, so a second denial reports to the
        // listener instead of reopening the dialog.
        popView.findViewById(R.id.allow_btn).setOnClickListener(
                (v) -> onNoPermissionAllow(context, dialog, v));
        dialog.setOnCancelListener((dia) -> onNoPermissionDialogCancel(context, dia));
        dialog.setView(popView);
        dialog.show();
    }

    private void onNoPermissionAllow(Context context, MIDialog dialog, View v) {
        checkPermissionIfNecessary(context, false);
        // dismiss, unlike cancel, does not fire the cancel listener, so no denial is reported
        // here; the new request's result reports instead.
        dialog.dismiss();
    }

    private void onNoPermissionDialogCancel(Context context, DialogInterface dialog) {
        showNoPermissionToast(context);
        if (mListener != null) {
            mListener.onGenerateFinish(new ExceptionUtil.PermissionDeniedException("No write storage permission"));
        }
    }

    private void showNoPermissionToast(Context context) {
        MIToast.showShortToast(context.getString(R.string.mi_storage_perm_tip, context.getString(R.string.app_name)));
    }

    private void startGenerateImpl(Context context) {
        // Generation blocks on image loads and file writes, so it runs on the pool rather than the
        // calling thread.
        ThreadPool.runOnPool(() -> generateInBackground(context));
    }

    private void generateInBackground(Context context) {
        // Uses the package and pack names given to the constructor; the result is delivered on the
        // UI thread, and nothing is posted when there is no listener.
        Exception e = generateImpl(context, mDIYIconPack, mPackNameList);
        if (mListener != null) {
            ThreadPool.runOnUi(() -> onGenerateError(e));
        }
    }

    private void onGenerateError(Exception e) {
        // Also called on success, with a null exception.
        mListener.onGenerateFinish(e);
    }

    public void startGenerate(Context context) {
        // Starts with notifyOnDenied true, so a permanent denial on this first request opens the
        // guide dialog.
        checkPermissionIfNecessary(context, true);
    }
}
