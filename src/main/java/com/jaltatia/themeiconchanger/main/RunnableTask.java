/*
 * Runs one of many unrelated actions, chosen by taskId, on the object stored in target, so one
 * Runnable class can be posted for all of them. Each case casts target to the type it needs, so a
 * task id paired with the wrong object throws ClassCastException when run, and any id outside 0 to
 * 23 falls to the default cast. Cases 3, 8, 10 and 11 read a database, the file system or assets
 * and build a list. Case 3 publishes it through LiveData, and the other three pass it, with a
 * numeric tag and the original object, to BackgroundExecutor.post. Other cases clear selections,
 * share images, close screens or pass target to static methods of other classes.
 */
package com.jaltatia.themeiconchanger.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.JsonReader;

import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackManager;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.common.ImageUtils;
import app.common.TaggedDelegate;
import app.support.util.BatteryUtils;
import app.threading.BackgroundExecutor;
import app.jigsaw.util.Collections2;
import app.widget.util.AlbumInfo;
import app.me.PresetAdapter;
import app.me.PresetsFragment;
import app.me.SelectionCallback;
import app.me.SuitAdapter;
import app.me.WidgetSuitFragment;
import app.me.WidgetSuitViewModel;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import values.WidgetPair;
import adapters.MediaAdapter;
import scheduling.DelayedTask;
import app.sessions2.ScopeConfig;
import util2.Converters;
import app.widget.suit2.SuitDetailAction;
import app.iconpack.TaggedRunnable;
import app.template.ProductInfo2;
import math.MathUtils;
import timers.TimeoutTask;
import app.widget.model.WidgetConfig;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;

import com.applovin.impl.adview.t_2;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.StateLayout;
import com.jaltatia.themeiconchanger.share.activity.SharePickImgActivity;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;
import com.jaltatia.themeiconchanger.suit.WidgetSuitDetailActivity;
import com.jaltatia.themeiconchanger.theme.MIAllThemesActivity;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFrameRegistry;
import com.jaltatia.themeiconchanger.widget.ui.CollageTemplateSelectActivity;
import com.jaltatia.themeiconchanger.widget.ui.widget.TextEditorWidget;
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.MWProgressView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.view.ScarBannerContainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

public final class RunnableTask implements Runnable {

    /**
     * Selects the case in run(). It is fixed at construction, so each instance always does the
     * same action.
     */
    public final int taskId;
    /**
     * The object the chosen case acts on. Its runtime type must match what that case casts it to.
     */
    public final Object target;

    public RunnableTask(Object obj, int taskId) {
        this.taskId = taskId;
        this.target = obj;
    }

    @Override
    public final void run() {
        int task = this.taskId;
        switch (task) {
            // target must be a ThemeFragment whose owner is an IconListFragment. This ends the
            // load-more state of that fragment's refresh layout.
            case 0:
                ((IconListFragment) ((ThemeFragment) this.target).owner).refreshLayout.finishLoadMore();
                return;
            case 1:
                PresetAdapter presetAdapter = ((PresetsFragment) this.target).adapter;
                // Clearing first and then reporting the size tells the callback the range is now 0
                // of getItemCount(), for example 0 of 12.
                presetAdapter.selectedItems.clear();
                SelectionCallback selectionCallback = presetAdapter.callback;
                if (selectionCallback != null) {
                    selectionCallback.onRangeChanged(presetAdapter.selectedItems.size(), presetAdapter.getItemCount());
                    return;
                }
                return;
            case 2:
                final WidgetSuitFragment widgetSuitFragment = (WidgetSuitFragment) target;
                Intrinsics.checkNotNullParameter(widgetSuitFragment, "this$0");
                // Same as case 1, but for the suit adapter's selected set and its listener. A
                // missing listener is skipped.
                SuitAdapter suitAdapter = widgetSuitFragment.getAdapter();
                suitAdapter.selected.clear();
                SelectionCallback listener = suitAdapter.listener;
                if (listener != null) {
                    listener.onRangeChanged(suitAdapter.selected.size(), suitAdapter.getItemCount());
                    return;
                }
                return;
            case 3:
                final WidgetSuitViewModel widgetSuitViewModel = (WidgetSuitViewModel) target;
                Intrinsics.checkNotNullParameter(widgetSuitViewModel, "this$0");
                // Only presets of type Suit_FIXED are loaded. Each is paired below with widget
                // data created from its type and style.
                final ArrayList<WidgetConfig> configs = widgetSuitViewModel.dbManager.presetDao().getByWidgetTypes(Collections2.listOf(WidgetType.Suit_FIXED));
                // configs is a Collection, so the capacity is its size. The 10 applies only to
                // iterables that are not collections.
                int capacity = CollectionsKt.collectionSizeOrDefault(configs, 10);
                final ArrayList<WidgetPair> presetPairs = new ArrayList<WidgetPair>(capacity);
                for (WidgetConfig widgetConfig : configs) {
                    WidgetType widgetType = widgetConfig.frequency;
                    // These Kotlin checks throw if a stored preset has no type or style, which
                    // aborts the whole load.
                    Intrinsics.checkNotNullExpressionValue(widgetType, "preset.widgetType");
                    final WidgetLayout style = widgetConfig.layoutType;
                    Intrinsics.checkNotNullExpressionValue(style, "preset.style");
                    presetPairs.add(new WidgetPair(widgetConfig, ScopeConfig.createWidgetData(widgetType, style)));
                }
                // postValue may be called from any thread. Observers receive a new mutable list
                // holding the pairs.
                widgetSuitViewModel.presets.postValue(CollectionsKt.toMutableList((java.util.Collection) presetPairs));
                return;
            case 4:
                SharePickImgActivity sharePickImgActivity = (SharePickImgActivity) target;
                ArrayList<PickerInfo> selectImages = null;
                // The adapter may not exist yet. In that case the selection counts as empty and
                // the activity closes.
                MediaAdapter pick = sharePickImgActivity.pickImgFragment.adapter;
                if (pick != null) {
                    selectImages = pick.selectedItems;
                }
                if (selectImages == null || selectImages.size() == 0) {
                    sharePickImgActivity.finish();
                    return;
                }
                int size = selectImages.size();
                ArrayList<Uri> shareUris = new ArrayList<>(size);
                for (PickerInfo mediaItem : selectImages) {
                    // Null entries are skipped, so the URI list can be shorter than the selection.
                    if (mediaItem != null) {
                        shareUris.add(mediaItem.getUri());
                    }
                }
                // Exactly one URI uses a single-item SEND intent. Zero or several URIs go to the
                // else branch.
                if (shareUris.size() == 1) {
                    final Uri uri = shareUris.get(0);
                    final String shareIconImages = sharePickImgActivity.getString(R.string.mi_share_icon_images);
                    // A null URI from getUri means nothing is shared and the activity stays open.
                    if (uri != null) {
                        try {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/*");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            // Request code 100 identifies this chooser in the activity's result
                            // callback. Any exception while starting it is only printed.
                            sharePickImgActivity.startActivityForResult(Intent.createChooser(intent, shareIconImages), 100);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else {
                    final String shareIconImages2 = sharePickImgActivity.getString(R.string.mi_share_icon_images);
                    // If every selected item was null, the list is empty here, so no chooser opens
                    // and the activity stays open.
                    if (!shareUris.isEmpty()) {
                        try {
                            Intent intent2 = new Intent("android.intent.action.SEND_MULTIPLE");
                            intent2.putParcelableArrayListExtra("android.intent.extra.STREAM", shareUris);
                            intent2.setType("image/*");
                            sharePickImgActivity.startActivityForResult(Intent.createChooser(intent2, shareIconImages2), 100);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            case 5:
                ((SubVipActivity) target).finish();
                return;
            case 6:
                final WidgetSuitDetailActivity widgetSuitDetailActivity = (WidgetSuitDetailActivity) target;
                Intrinsics.checkNotNullParameter(widgetSuitDetailActivity, "this$0");
                // A SuitDetailAction built from the activity and the tag 2 is handed to the
                // user-data dialog.
                AppUtils.showUserDataDialog(widgetSuitDetailActivity, new SuitDetailAction(widgetSuitDetailActivity, 2));
                return;
            case 7:
                // Here target is a TaggedDelegate whose own target field must be an
                // MIAllThemesActivity. A missing stateLayout is skipped.
                final StateLayout stateLayout = ((MIAllThemesActivity) ((TaggedDelegate) target).target).stateLayout;
                if (stateLayout != null) {
                    stateLayout.showState(1);
                    return;
                }
                return;
            case 8:
                final PhotoFrameRegistry photoFrameRegistry = (PhotoFrameRegistry) target;
                photoFrameRegistry.getClass();
                final ArrayList<String> frameDirs = new ArrayList<String>();
                final ArrayList<PhotoFramePackage> framePackages = new ArrayList<PhotoFramePackage>();
                for (final String s : frameDirs) {
                    if (!TextUtils.isEmpty(s)) {
                        // File.list returns null when the path is not a readable directory, and
                        // that path is skipped.
                        final String[] entries = new File(s).list();
                        if (entries == null) {
                            continue;
                        }
                        for (String entryName : entries) {
                            final String entryPath = MathUtils.appendToString(t_2.g(s), File.separator, entryName);
                            PhotoFramePackage photoFramePackage;
                            // Every entry ends up either in framePackages or deleted. Anything
                            // that is not an existing, listable directory holding a valid package
                            // is removed along with its contents.
                            if (ImageUtils.fileExists(entryPath)) {
                                final File file = new File(entryPath);
                                if (file.isDirectory()) {
                                    final String[] childNames = file.list();
                                    if (childNames != null) {
                                        photoFramePackage = new PhotoFramePackage();
                                        photoFramePackage.name = file.getName();
                                        photoFramePackage.path = entryPath;
                                        // Packages found on disk here are marked as not local.
                                        photoFramePackage.isLocalPackage = false;
                                        for (final String s2 : childNames) {
                                            if (!TextUtils.isEmpty(s2)) {
                                                // photoFrame.json holds offsets, scale and rotation
                                                // for each frame size. The image paths come from the
                                                // border files in the same directory.
                                                if (TextUtils.equals(s2, "photoFrame.json")) {
                                                    final String jsonPath = t_2.f(entryPath, "/photoFrame.json");
                                                    try {
                                                        final InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(jsonPath));
                                                        final JsonReader jsonReader = new JsonReader(inputStreamReader);
                                                        // Expected shape is an object holding
                                                        // smallPhotoFrame, mediumPhotoFrame and
                                                        // largePhotoFrame objects. For example,
                                                        // {"smallPhotoFrame":{"offsetX":0.5,"scale":1.2}}
                                                        // sets smallConfig.offsetX to 0.5f and scale to 1.2f
                                                        // and leaves the other fields as they were.
                                                        jsonReader.beginObject();
                                                        while (jsonReader.hasNext()) {
                                                            final String nextName = jsonReader.nextName();
                                                            final PhotoFramePackage.Configuration config;
                                                            if (TextUtils.equals(nextName, "smallPhotoFrame")) {
                                                                config = photoFramePackage.smallConfig;
                                                            }
                                                            else if (TextUtils.equals(nextName, "mediumPhotoFrame")) {
                                                                config = photoFramePackage.mediumConfig;
                                                            }
                                                            else if (TextUtils.equals(nextName, "largePhotoFrame")) {
                                                                config = photoFramePackage.largeConfig;
                                                            }
                                                            else {
                                                                config = null;
                                                            }
                                                            if (config == null) {
                                                                continue;
                                                            }
                                                            jsonReader.beginObject();
                                                            while (jsonReader.hasNext()) {
                                                                final String nextName2 = jsonReader.nextName();
                                                                if (TextUtils.equals(nextName2, "offsetX")) {
                                                                    // Each value is read as a double and narrowed to
                                                                    // float.
                                                                    config.offsetX = (float) jsonReader.nextDouble();
                                                                }
                                                                else if (TextUtils.equals(nextName2, "offsetY")) {
                                                                    config.offsetY = (float) jsonReader.nextDouble();
                                                                }
                                                                else if (TextUtils.equals(nextName2, "scale")) {
                                                                    config.scale = (float) jsonReader.nextDouble();
                                                                }
                                                                else if (TextUtils.equals(nextName2, "rotation")) {
                                                                    config.rotation = (float) jsonReader.nextDouble();
                                                                }
                                                            }
                                                            jsonReader.endObject();
                                                        }
                                                        jsonReader.endObject();
                                                        jsonReader.close();
                                                    }
                                                    catch (Exception e) {
                                                        // A broken config keeps whatever was read before the error.
                                                    }
                                                }
                                                else if (s2.startsWith("border_large")) {
                                                    // Each border file sets the image path for its size,
                                                    // built from entryPath, a slash and the file name.
                                                    // For example, border_large.png gives
                                                    // entryPath/border_large.png. If several files
                                                    // match, the one listed last wins.
                                                    photoFramePackage.largeConfig.path = Converters.concatStrings(entryPath, "/", s2);
                                                }
                                                else if (s2.startsWith("border_medium")) {
                                                    photoFramePackage.mediumConfig.path = Converters.concatStrings(entryPath, "/", s2);
                                                }
                                                else if (s2.startsWith("border_small")) {
                                                    photoFramePackage.smallConfig.path = Converters.concatStrings(entryPath, "/", s2);
                                                }
                                            }
                                        }
                                        // isValid decides which packages are kept. An invalid one
                                        // becomes null and is deleted below.
                                        if (!photoFramePackage.isValid()) {
                                            photoFramePackage = null;
                                        }
                                    }
                                    else {
                                        photoFramePackage = null;
                                    }
                                }
                                else {
                                    photoFramePackage = null;
                                }
                            }
                            else {
                                photoFramePackage = null;
                            }
                            if (photoFramePackage != null && photoFramePackage.isValid()) {
                                framePackages.add(photoFramePackage);
                            }
                            else {
                                // Deletion is recursive, so a rejected package directory is
                                // removed with all its files.
                                ImageUtils.deleteRecursively(new File(entryPath));
                            }
                        }
                    }
                }
                // All kept packages, possibly none, are sent back with tag 14 and the registry.
                BackgroundExecutor.post(new TaggedRunnable(14, photoFrameRegistry, framePackages));
                return;
            case 9:
                ((PhotoFramePackManager.OnPhotoFramePackagesChangedListener) target).onPhotoFramePackagesChanged();
                return;
            case 10:
                final CollageTemplateSelectActivity collageTemplateSelectActivity = (CollageTemplateSelectActivity) target;
                collageTemplateSelectActivity.getClass();
                final ArrayList jigsawList = new ArrayList();
                // Templates are read for the simple 1:1 group and the classic group using the base
                // context.
                final ArrayList simpleTemplates = Collections2.loadMaterials(AlbumInfo.JIGSAW_SIMPLE_1_1, collageTemplateSelectActivity.getBaseContext());
                final ArrayList classicTemplates = Collections2.loadMaterials(AlbumInfo.JIGSAW_CLASSIC, collageTemplateSelectActivity.getBaseContext());
                // Both groups go to filterList with the same jigsawList as destination, simple
                // first and then classic.
                collageTemplateSelectActivity.filterList(jigsawList, simpleTemplates);
                collageTemplateSelectActivity.filterList(jigsawList, classicTemplates);
                // The combined list is sent back with tag 17 and the activity.
                BackgroundExecutor.post(new TaggedRunnable(17, collageTemplateSelectActivity, jigsawList));
                return;
            case 11:
                final TextEditorWidget textEditorWidget = (TextEditorWidget) target;
                textEditorWidget.getClass();
                final AlbumInfo font = AlbumInfo.FONT;
                textEditorWidget.getContext();
                final ArrayList<ProductInfo2> fontProducts = new ArrayList<ProductInfo2>();
                // A downloaded font is kept only if a file with the same name exists in the
                // material directory. Otherwise the downloaded file is deleted.
                final String materialPath = Collections2.getMaterialDir(font);
                final String downloadPath = Collections2.getImageDir(font, true);
                // listFiles returns null when downloadPath is missing or not a directory. Then
                // only asset fonts are offered.
                final File[] listFiles = new File(downloadPath).listFiles();
                if (listFiles != null) {
                    for (final File fontFile : listFiles) {
                        final String checkedPath = t_2.g(materialPath).append(fontFile.getName()).toString();
                        if (new File(checkedPath).exists()) {
                            final ProductInfo2 product = BatteryUtils.createTemplate(font, fontFile.getPath());
                            try {
                                // The file name must be a whole number and becomes the product id.
                                // A file named 12 gives id 12, while a name like font.ttf throws
                                // NumberFormatException and is skipped but not deleted.
                                product.productId = Integer.valueOf(fontFile.getName());
                            }
                            catch (NumberFormatException e) {
                                e.printStackTrace();
                                continue;
                            }
                            product.productType = font;
                            product.lastModified = fontFile.lastModified();
                            product.isFree = true;
                            // productType was just set to FONT, so this keeps the product only
                            // when enabled is true.
                            if (product.productType != AlbumInfo.FONT || product.enabled) {
                                fontProducts.add(product);
                            }
                        }
                        else {
                            fontFile.delete();
                        }
                    }
                }
                // The sort uses ProductInfo2's natural order and covers only the downloaded fonts.
                // Asset fonts are appended afterwards, unsorted.
                Collections.sort(fontProducts);
                final Context context = textEditorWidget.getContext();
                final AlbumInfo assetFontType = AlbumInfo.FONT;
                final ArrayList assetProducts = new ArrayList();
                final AssetManager assets = context.getAssets();
                final String assetDir = assetFontType.value;
                // Asset fonts are listed only when FONT's ordinal is 3. Otherwise assetProducts
                // stays empty.
                if (assetFontType.ordinal() == 3) {
                    try {
                        // Names are listed from the asset folder named by FONT's value, while each
                        // product's image path points into that folder name with _img appended.
                        final String[] assetNames = assets.list(assetDir);
                        if (assetNames != null && assetNames.length > 0) {
                            int index = 0;
                            while (index < assetNames.length) {
                                final String assetName = assetNames[index];
                                if (!TextUtils.isEmpty(assetName)) {
                                    final ProductInfo2 assetProduct = BatteryUtils.createTemplate(assetFontType, assetDir + "_img/" + assetName);
                                    // The id is the position in the asset listing, counting
                                    // skipped empty names. For example, names ["", "a"] give a the
                                    // id 1.
                                    assetProduct.productId = Integer.valueOf(index);
                                    assetProduct.productName = assetName;
                                    assetProduct.productType = assetFontType;
                                    assetProduct.isFree = true;
                                    // Only these asset products have fromAssets set here.
                                    assetProduct.fromAssets = true;
                                    assetProducts.add(assetProduct);
                                }
                                ++index;
                            }
                        }
                    }
                    catch (IOException e) {
                        // An IO error while listing assets is printed, and the downloaded fonts
                        // are still sent on.
                        e.printStackTrace();
                    }
                }
                fontProducts.addAll(assetProducts);
                // Downloaded fonts followed by asset fonts are sent back with tag 21 and the
                // widget.
                BackgroundExecutor.post(new TaggedRunnable(21, textEditorWidget, fontProducts));
                return;
            case 12:
                final MWProgressView mwProgressView = (MWProgressView) target;
                Intrinsics.checkNotNullParameter(mwProgressView, "this$0");
                // invalidate must be called on the main thread, so this task has to run there.
                mwProgressView.invalidate();
                return;
            case 13:
                // Cases 13 to 17, 19 to 21 and the default only pass target to a static method of
                // another class. target must have the matching cast type.
                com.unity3d.services.ads.UnityAdsImplementation.a((IUnityAdsTokenListener) target);
                break;
            case 14:
                com.unity3d.services.ads.gmascar.managers.BiddingBaseManager.a((BiddingBaseManager) target);
                break;
            case 15:
                com.unity3d.services.ads.operation.show.ShowOperationState.c((ShowOperationState) target);
                break;
            case 16:
                com.unity3d.services.banners.BannerView.a((BannerView) target);
                break;
            case 17:
                com.unity3d.services.banners.view.ScarBannerContainer.a((ScarBannerContainer) target);
                break;
            case 18:
                ((IUnityAdsInitializationListener) target).onInitializationComplete();
                break;
            case 19:
                com.vungle.ads.k_2.c((com.vungle.ads.internal.executor.m_2) target);
                break;
            case 20:
                com.vungle.ads.p_2.b((com.vungle.ads.p_2) target);
                break;
            case 21:
                com.vungle.ads.internal.load.i_2.a((com.vungle.ads.internal.load.i_2) target);
                break;
            case 22:
                // Cases 22 and 23 run the stored task through its class's static runTask.
                DelayedTask.runTask((DelayedTask) target);
                break;
            case 23:
                TimeoutTask.runTask((TimeoutTask) target);
                break;
            default:
                // Reached by every id above 23 or below 0, so target must have this cast type for
                // any such id.
                com.vungle.ads.internal.util.i_2.b((com.vungle.ads.internal.util.i_2) target);
        }
    }
}
