package app.theme.icon;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.collage.picker.ImageItem;
import app.collage.picker.ImagePickView;
import app.diy.ImagePickCallback;
import app.diy.ImagePickerView;
import app.iconpack.IconItem;
import app.iconpicker.CustomIconView;
import app.iconpicker.DetailsActionHandler;
import app.iconpicker.DetailsTask;
import app.iconpicker.OnIndexSelectedListener;
import app.util.AppUtils;
import permission.ResultCallback;
import ui.widget.AdDialog;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.MediaPicker;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import com.jaltatia.themeiconchanger.wallpaper.WallpaperDetailActivity;

/**
 * Result of a storage permission request made for picking or saving images, and of the picker
 * that follows; kind picks the owner: 1 the DIY background panel (ImagePickerView), 2 the custom
 * icon panel (CustomIconView), 4 the wallpaper detail screen, 5 the collage image panel
 * (ImagePickView). userAction is true when the user's own tap started the request: only then does
 * a permanent refusal lead to the permission guide dialog. Kind 3 instead receives the shortcut
 * result of MIIconDetailsActivity (0 done, -1 failed, -2 no permission); there the flag says
 * whether the permission guide may still be offered.
 */
public final class PickResultListener implements ResultCallback, MediaPicker.IMediaPickerCallback, OnIndexSelectedListener {
    private static final int SHORTCUT_FAILED = -1;
    private static final int SHORTCUT_NO_PERMISSION = -2;

    public final Object target;
    public final boolean userAction;
    public final int kind;

    public PickResultListener(Object target, boolean userAction, int kind) {
        this.target = target;
        this.userAction = userAction;
        this.kind = kind;
    }

    private Context context() {
        // Any target that is neither a View nor a Context throws ClassCastException here.
        return target instanceof View ? ((View) target).getContext() : (Context) target;
    }

    /**
     * Partial access to the user's selected media is enough to go on.
     */
    @Override
    public final void onResult(boolean granted) {
        Context context = context();
        // Partial access to selected media is enough to go on.
        if (granted || AppUtils.hasSelectedMediaPermission(context)) {
            startPick(context);
        } else if (userAction && isPermanentlyDenied(context)) {
            showPermissionGuide(context);
        } else {
            showPermissionTip();
        }
    }

    /**
     * After a refusal the system no longer asks when it would not show a rationale.
     */
    private static boolean isPermanentlyDenied(Context context) {
        // Without an Activity no rationale can be queried, so the refusal is treated as not
        // permanent and the tip is shown.
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String permission : AppUtils.getMediaPermissions()) {
            // One media permission with no rationale is enough. Before the first request the
            // system also reports no rationale, so this is meaningful only after a refusal.
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    private void startPick(Context context) {
        switch (kind) {
            case 1:
                // Kind 1 sends both results and item clicks to the DIY background panel, through
                // two separate ImagePickCallback objects. At least one image must be chosen.
                new MediaPicker.Builder(context)
                        .setDataType(1)
                        .setFunction(4)
                        .setMultiSelect(true)
                        .setMinCount(1)
                        .setFrom("DIY icon")
                        .setCallback(new ImagePickCallback((ImagePickerView) target))
                        .setOnItemClickListener(new ImagePickCallback((ImagePickerView) target))
                        .start();
                return;
            case 2:
                // Kind 2 crops the single image to 1:1, since icons are square.
                new MediaPicker.Builder(context)
                        .setDataType(1)
                        .setFunction(4)
                        .setSingleSelect(true)
                        .setCropRatio(1.0F)
                        .setFrom("Custom icon")
                        .setCallback(this)
                        .start();
                return;
            case 4:
                ((WallpaperDetailActivity) target).downloadAndSetWallpaper();
                return;
            default:
                // Kind 5 and any other kind pick one image as a widget background.
                new MediaPicker.Builder(context)
                        .setDataType(1)
                        .setFunction(4)
                        .setSingleSelect(true)
                        .setCallback(this)
                        .setForWidgetBackground(true)
                        .start();
                return;
        }
    }

    private void showPermissionTip() {
        switch (kind) {
            case 1:
                ((ImagePickerView) target).showStoragePermissionTip();
                return;
            case 2:
                ((CustomIconView) target).showStoragePermissionTip();
                return;
            case 4:
                ((WallpaperDetailActivity) target).showStoragePermissionTip();
                return;
            default:
                ((ImagePickView) target).showStoragePermissionTip();
                return;
        }
    }

    /**
     * Allow asks once more as a non-user request, so a second refusal ends in the tip; closing or
     * cancelling shows the tip.
     */
    private void showPermissionGuide(Context context) {
        final AdDialog dialog = new AdDialog(context, 1);
        View guideView = LayoutInflater.from(context).inflate(R.layout.mi_permission_guide_dialog, null);
        ((TextView) guideView.findViewById(R.id.message)).setText(
                context.getString(R.string.mi_storage_perm_tip, context.getString(R.string.app_name)));
        guideView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel fires the cancel listener, so closing shows the tip.
                dialog.cancel();
            }
        });
        guideView.findViewById(R.id.allow_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kind == 4) {
                    ((WallpaperDetailActivity) target).requestStoragePermission(false);
                } else {
                    // Asking again with userAction false means a second refusal goes to the tip,
                    // not back to this guide.
                    AppUtils.requestPermissions(context(), new PickResultListener(target, false, kind), false, AppUtils.getMediaPermissions());
                }
                // dismiss does not fire the cancel listener, so tapping Allow shows no tip.
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(d -> showPermissionTip());
        dialog.addContent(guideView);
        dialog.show();
    }

    /**
     * The picked images. A null or empty result changes nothing.
     */
    @Override
    public final void onResult(List<PickerInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        switch (kind) {
            case 2: {
                // Single select: only the first image is used.
                CustomIconView view = (CustomIconView) target;
                PickerInfo info = list.get(0);
                String path = info.getPath();
                view.customIconPath = path;
                view.setSelectedState(true);
                // Glide is tied to the view, so the load stops if the view goes away.
                Glide.with(view).load(path).into(view.selectedImage);
                if (view.selectionListener != null) {
                    ((DetailsActionHandler) view.selectionListener).onLocalImageAdded(
                            new IconItem(path, new File(path).lastModified()), info.getWidth(), info.getHeight());
                }
                return;
            }
            case 5: {
                ImagePickView view = (ImagePickView) target;
                ImageItem item = new ImageItem();
                // Kind 2 marks an image the user picked.
                item.kind = 2;
                item.path = list.get(0).getPath();
                view.adapter.addItems(item);
                return;
            }
            // Kind 1 gets its results through ImagePickCallback, so this listener does nothing for
            // it.
            default:
                return;
        }
    }

    /**
     * Kind 3: the loading view goes away whatever the result; success is announced by the
     * shortcut receiver.
     */
    @Override
    public final void onIndexSelected(int result) {
        switch (kind) {
            case 3: {
                MIIconDetailsActivity activity = (MIIconDetailsActivity) target;
                activity.loadingView.setVisibility(View.GONE);
                if (result == SHORTCUT_NO_PERMISSION) {
                    if (userAction) {
                        // The guide is offered only when the flag allows it. Otherwise the error
                        // is shown directly.
                        activity.showPermissionGuide(new DetailsTask(activity, 1));
                    } else {
                        activity.showShortcutPermissionError();
                    }
                } else if (result == SHORTCUT_FAILED) {
                    AppUtils.showToastRes(R.string.mi_set_failed);
                }
                return;
            }
            default:
                return;
        }
    }
}
