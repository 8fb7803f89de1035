/*
 * Edits one widget preset. onCreate reads the WidgetConfig from the intent, may show an
 * interstitial ad, and looks up the preset's template. It then forces the preset to the Image type
 * with the Images layout, builds a renderer and inflates small and wide previews into the preview
 * view. The settings list shows an interval row and a background-image row, whose pickers
 * getPicker creates lazily and records in pickers. finish hands savedPreset to every recorded
 * picker. savePreset either updates the existing database row and broadcasts a reset to each
 * placed widget, or inserts a new row, before saveAndFinish or finishWithResult closes the screen.
 */
package com.jaltatia.themeiconchanger.widget.ui;

import app.widget.ui.SpaceItemDecoration;
import app.widget.ui.WidgetEditActionRunnable;
import app.widget.ui.WidgetEditListener;
import app.widget.ui.WidgetViewType;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltatia.themeiconchanger.widget.WidgetProviderManager;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.edit.color.ShadowLayer;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;
import com.jaltatia.themeiconchanger.widget.view.WidgetPreviewView;

import app.collage.picker.ImageItem;
import app.collage.picker.ImagePickView;
import app.collage.picker.IntervalPickView;
import app.collage.picker.PickerView;

import app.common.DeviceUtils;

import app.offer.DiscountInfoManager;

import app.widget.model.WidgetConfig;
import app.widget.model.WidgetDefaults;
import app.widget.model.WidgetTimer;

import app.widget.template.BaseWidgetRenderer;
import app.widget.template.WidgetLayout;
import app.widget.template.WidgetModule;
import app.widget.template.WidgetModuleFactory;
import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.WidgetType;

import app.widget.db.WidgetPresetDao;
import app.widget.db.WidgetPresetUpdater;
import app.widget.db.ReportBuilder;

import app.base.BaseActivity;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.template.TemplateLibrary;

import app.theme.icon.AdCallback;

import com.jaltatia.themeiconchanger.tools.NetworkHelper;
import adapter.MultiTypeAdapter;

import ads.InterstitialAdManager;

import ui.widget.AdDialog;
import ui.widget.ToolbarMenuItem;

import util2.Converters;

import helper.WidgetManagerHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import render.EmptyWidgetRenderer;

import app.sessions2.ScopeConfig;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WidgetEditActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches before it adds a picked image to imagePicker.
     */
    public static final int REQUEST_PICK_IMAGE = 17;

    /**
     * The config being edited; onCreate and savePreset change it in place, and after onCreate
     * returns it is non-null, because a missing extra finishes the activity first.
     */
    public WidgetConfig preset;
    /**
     * Stays null until savePreset runs, so if the user leaves without saving, every picker gets
     * loadImage(null) in finish.
     */
    public WidgetConfig savedPreset = null;

    /**
     * Rebuilt by initRenderer from preset.frequency; the old instance is reset before it is
     * replaced, and again in finish.
     */
    public BaseWidgetRenderer renderer;

    public WidgetPreviewView previewView;
    /**
     * previewContent comes from renderer.inflateSmall and previewBackground from inflateWide;
     * finish clears both in its finally block.
     */
    public View previewContent, previewBackground; // small, wide screen preview
    public RecyclerView settingsRecycler;
    /**
     * Settings rows in display order, handed as this same list to MultiTypeAdapter in onCreate.
     */
    public final ArrayList<WidgetViewType> viewTypes = new ArrayList<>();

    /**
     * At most one of each per activity; getPicker creates them on first request and reuses them
     * after that.
     */
    public ImagePickView imagePicker;
    public IntervalPickView intervalPicker;

    /**
     * Returns the picker for a settings row and seeds it only on first creation. For example, a
     * preset with bgPaths [a, b] yields two image items and sets a as the current image. Any other
     * row type returns null without touching pickers.
     */
    public static PickerView getPicker(WidgetEditActivity activity, WidgetViewType type) {
        PickerView picker = null;
        switch (type) {
            case VIEW_TYPE_BG_IMAGE: {
                if (activity.imagePicker == null) {
                    activity.imagePicker = new ImagePickView(activity.reportSource, activity);
                    List<String> paths = activity.preset.bgPaths;
                    // imagePicker is now non-null, so this call (which returns at once while the
                    // field is null) sets the none-image path and the multi-pick mode before the
                    // saved paths are seeded.
                    activity.updatePreviewBackground();
                    ImagePickView imagePicker = activity.imagePicker;
                    List<PhotoFramePackage> frames = activity.preset.frames;
                    if (paths != null && !paths.isEmpty()) {
                        // frames are only used when there is one per image
                        if (frames != null && frames.size() != paths.size()) {
                            // Example: three paths with two frames drops all frames, so no item
                            // gets a frame, rather than pairing frames with the wrong images.
                            frames = null;
                        }
                        // The array keeps one slot per path, so a null path or the none-item path
                        // leaves a null slot; paths [a, none, b] give items [a, null, b].
                        ImageItem[] items = new ImageItem[paths.size()];
                        for (int i = 0; i < paths.size(); i++) {
                            String path = paths.get(i);
                            if (path != null && !TextUtils.equals(path, imagePicker.noneItem.path)) {
                                ImageItem item = new ImageItem();
                                items[i] = item;
                                item.path = path;
                                item.kind = 2;
                                if (frames != null) {
                                    item.photoFrame = frames.get(i);
                                }
                                // Cropped copies are tracked apart from the rest in removedItems.
                                if (path.contains("/CropImage/")) {
                                    imagePicker.removedItems.add(path);
                                }
                            }
                        }
                        imagePicker.adapter.addItems(items);
                    }
                    // The first saved path becomes the current image, or null when there are no
                    // paths.
                    activity.imagePicker.setCurrentImage(paths != null && !paths.isEmpty() ? paths.get(0) : null);
                    activity.imagePicker.setOnImagePickListener(new WidgetEditListener(activity));
                }
                // Runs on every call, not only on creation, so a change to preset.frequency or
                // preset.widgetType since the picker was built is applied again.
                activity.updatePreviewBackground();
                picker = activity.imagePicker;
            }
            break;
            case VIEW_TYPE_IMAGES_LOOP_INTERVAL: {
                if (activity.intervalPicker == null) {
                    activity.intervalPicker = new IntervalPickView(activity);
                    activity.intervalPicker.setOnIntervalPickedListener(new WidgetEditListener(activity));
                    // The interval is seeded from preset.widgetType, the same field
                    // updatePreviewBackground reads, where -1 selects single pick.
                    activity.intervalPicker.setIntervalMs(activity.preset.widgetType);
                }
                picker = activity.intervalPicker;
            }
            break;
            default:
                return null;
        }

        // The contains check keeps pickers free of duplicates, since getPicker is called each time
        // a row is requested.
        if (!activity.pickers.contains(picker))
            activity.pickers.add(picker);

        return picker;
    }

    /**
     * Everything that receives loadImage(savedPreset) in finish, including previewView, which
     * onCreate adds.
     */
    public final ArrayList<PickerView> pickers = new ArrayList<>();

    public AdDialog dialog = null;
    public View dialogView = null;

    /**
     * Taken from the "extra_data_report" extra. The value "no_ad" skips the interstitial, and
     * finishWithResult logs the value as "type".
     */
    public String reportSource;

    @Override
    public final void finish() {
        // Drops the AdCallback that onCreate stored on the singleton ad manager, so the manager no
        // longer holds this activity.
        InterstitialAdManager.getInstance().listener = null;
        // Exceptions from picker cleanup or renderer reset are swallowed, and the finally block
        // clears the preview views, so super.finish always runs.
        try {
            if (pickers != null && !pickers.isEmpty()) {
                for (PickerView picker : pickers) {
                    if (picker != null) picker.loadImage(savedPreset);
                }
                // Emptied so that a second finish call does not pass savedPreset to the same
                // pickers again.
                pickers.clear();
            }
            if (renderer != null) renderer.reset();
        } catch (Exception ignored) {
        } finally {
            previewContent = null;
            previewBackground = null;
        }
        super.finish();
    }

    /**
     * Resets the current renderer and ignores any failure. It then asks WidgetModuleFactory for
     * the module registered for preset.frequency and lets it build the renderer from the config.
     * When no module is found, it falls back to EmptyWidgetRenderer.
     */
    public final void initRenderer() {
        try {
            if (renderer != null) renderer.reset();
        } catch (Exception ignored) {
        }
        final WidgetConfig config = preset;
        final WidgetModule module = WidgetModuleFactory.getInstance().getModule(config.frequency);
        renderer = module != null ? module.toOutput(config) : new EmptyWidgetRenderer(0);
    }

    /**
     * Saves first, so preset.widgetId is set before addWidget uses it. If addWidget succeeds, the
     * screen closes silently; otherwise it closes with the saved-to-presets toast. Neither path
     * starts the guide.
     */
    public final void saveAndFinish(WidgetSize size) {
        savePreset();
        if (WidgetManagerHelper.addWidget(this, preset, size, WidgetProviderManager.getProviderClass(size))) {
            finishWithResult(false, false);
        } else {
            finishWithResult(true, false);
        }
    }

    /**
     * A positive widgetId means the row already exists: it is updated at once and every widget
     * placed from it is reset. Otherwise createTime is stamped and the returned row id is adopted.
     * Both paths set savedPreset and send "on_preset_saved" locally.
     */
    public final void savePreset() {
        final WidgetConfig preset = this.preset;
        long id = preset.widgetId;
        if (id > 0) {
            // update immediately
            WidgetPresetDao presetDao = DBDataManager.getInstance(WidgetEditActivity.this).presetDao();
            WidgetConfig[] presets = {this.preset};
            RoomDatabase database = presetDao.database;
            // Room throws here when called on the main thread unless the database allows
            // main-thread queries.
            database.assertNotMainThread();
            database.beginTransaction();
            try {
                WidgetPresetUpdater updater = presetDao.updateAdapter;
                // The statement is released in finally even if bind or executeUpdateDelete throws.
                // endTransaction without setTransactionSuccessful then rolls the update back.
                SupportSQLiteStatement statement = updater.acquire();
                try {
                    updater.bind(statement, presets[0]);
                    statement.executeUpdateDelete();
                } finally {
                    updater.release(statement);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // reset 所有相关的widget
            long widgetId = this.preset.widgetId;
            // Usage rows for this preset: each row's timerType is the widget size, and its
            // startTime holds the app-widget id.
            ArrayList<WidgetTimer> timers = DBDataManager.getInstance(this).useSettingDao().getUsagesByPreset(widgetId);

            // Ids are grouped by size because each size has its own provider class. Two rows of
            // one size and one of another give two broadcasts, carrying two ids and one id.
            HashMap<WidgetSize, List<Integer>> groupedWidgetIds = new HashMap<>();
            if (!timers.isEmpty()) {
                groupedWidgetIds = new HashMap<>();
                for (WidgetTimer timer : timers) {
                    WidgetSize size = timer.timerType;
                    List<Integer> widgetIdList = groupedWidgetIds.get(size);
                    // The first id of a size starts a new list; put stores that same list again
                    // for later ids.
                    if (widgetIdList == null) {
                        widgetIdList = new ArrayList<>();
                    }
                    widgetIdList.add((int) timer.startTime);
                    groupedWidgetIds.put(size, widgetIdList);
                }
            }

            for (Map.Entry<WidgetSize, List<Integer>> widgetIdEntry : groupedWidgetIds.entrySet()) {
                WidgetSize size = widgetIdEntry.getKey();
                List<Integer> value = widgetIdEntry.getValue();
                // An explicit intent aimed at the provider class for this size, so only that
                // provider receives the custom reset action.
                Intent intent = new Intent(this, WidgetProviderManager.getProviderClass(size));
                intent.setAction("android.my_appwidget.action.APPWIDGET_RESET");
                intent.putExtra("appWidgetIds", value.toArray());
                sendBroadcast(intent);
            }

        } else {
            // save immediately
            preset.createTime = new Date();
            id = DBDataManager.getInstance(this).presetDao().insert(preset);
        }
        // savedPreset refers to the same object as preset, not a copy, so later edits to preset
        // also show through savedPreset.
        savedPreset = preset;
        // Unchanged on the update path; on the insert path this is the id the DAO returned.
        preset.widgetId = id;
        // send updated preset
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("on_preset_saved"));
    }

    /**
     * Dismisses any open dialog, logs reportSource, then calls finish. The toast and the guide
     * start after that call, which only schedules the close, so this context is still usable.
     */
    public final void finishWithResult(boolean toast, boolean guide) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        Bundle bundle = new Bundle();
        bundle.putString("type", reportSource);
        BatteryUtils.logWidgetEvent(bundle);

        finish();

        if (toast) {
            Toast.makeText(this, R.string.mw_save_to_preset_success, Toast.LENGTH_SHORT).show();
        }

        if (guide) {
            UseWidgetGuideDialogActivity.start(this);
        }
    }


    /**
     * Does nothing until imagePicker exists. Image and PhotoFrame presets use the default image as
     * the none path and drop the none item from the list; other types use the transparent image
     * and add the none item back. Photo frames are off either way. A widgetType of -1 means single
     * pick; any other value means multi-pick.
     */
    public final void updatePreviewBackground() {
        if (imagePicker == null) return;

        if (preset.frequency == WidgetType.Image || preset.frequency == WidgetType.PhotoFrame) {
            imagePicker.setNoneImagePath("file:///android_asset/bg/image_default.png");
            final ImagePickView picker = imagePicker;
            picker.items.remove(picker.noneItem);
            // Notifies only when an adapter is attached, since the item list was changed directly.
            if (picker.adapter != null) {
                picker.adapter.notifyDataSetChanged();
            }
            imagePicker.setWithPhotoFrame(false);
        } else {
            imagePicker.setNoneImagePath("file:///android_asset/bg/transparent.png");
            imagePicker.addNoneItem();
            imagePicker.setWithPhotoFrame(false);
        }

        if (preset.widgetType == -1) {
            imagePicker.setMultiPick(false);
        } else {
            imagePicker.setMultiPick(true);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (imagePicker != null && uri != null) {
                final String path = uri.getPath();
                if (!TextUtils.isEmpty(path) && !TextUtils.equals(path, imagePicker.noneItem.path)) {
                    ImageItem item = new ImageItem();
                    item.path = path;
                    item.kind = 2;
                    if (path.contains("/CropImage/")) {
                        imagePicker.removedItems.add(path);
                    }
                    imagePicker.adapter.addItems(item);
                }
            }
        }
    }

    public final ArrayList pickerList = new ArrayList<>();
    public final ArrayList overlayList = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mw_activity_widget_edit);

        preset = getIntent().getParcelableExtra("extra_data");
        reportSource = getIntent().getStringExtra("extra_data_report");

        // A missing preset finishes and returns before anything reads preset.
        if (preset == null) {
            finish();
            return;
        }

        // A null reportSource also passes this check, because equals is called on the literal. The
        // listener is set before show or loadAd so the callback is in place first.
        if (!"no_ad".equals(reportSource)) {
            //广告
            if (NetworkHelper.isNetworkConnected(this) && !Converters.isSwitchOn()) {
                InterstitialAdManager.getInstance().listener = new AdCallback(this, 8);
                if (InterstitialAdManager.getInstance().isReady()) {
                    InterstitialAdManager.getInstance().show("editwidgetpage");
                } else {
                    InterstitialAdManager.getInstance().loadAd(this);
                }
            }
        }

        // preset.lastModified carries the template id: 0 or more means a database template, -2 or
        // less a built-in one, and -1 neither.
        final long templateId = preset.lastModified;
        if (templateId >= 0) {
            // the template row is read but not applied to the preset
            ReportBuilder templateDao = DBDataManager.getInstance(getApplicationContext()).templateDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM mw_widget_template WHERE id=?", 1);
            query.bindLong(1, templateId);
            ((RoomDatabase) templateDao.first).assertNotMainThread();
            Cursor cursor = DBUtil.query((RoomDatabase) templateDao.first, query, false, null);
            try {
                // Each lookup throws IllegalArgumentException if the column is missing, before any
                // row is read.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int widgetTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "widget_type");
                int styleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "style");
                int bgImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bg_image");
                int contentTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_text");
                int contentExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_extra");
                int fontColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "font_color");
                int fontIndex = CursorUtil.getColumnIndexOrThrow(cursor, "font");
                int countdownIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countdown");
                int countTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count_time");
                int vipWidgetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vip_widget");
                int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
                int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                int timeUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_unit");
                int bgImagePreviewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bg_image_preview");
                int bgImageMidPreviewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bg_image_mid_preview");
                int photoFramePreviewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_frame_preview_image");
                int photoFrameZipUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_frame_zip_url");
                // Only the first row is read; when no row has that id, nothing is built.
                if (cursor.moveToFirst()) {
                    WidgetDefaults template = new WidgetDefaults();
                    template.widgetId = cursor.getLong(idIndex);
                    // Nullable text columns are checked with isNull first, so SQL NULL becomes
                    // Java null instead of a conversion.
                    String typeName = cursor.isNull(widgetTypeIndex) ? null : cursor.getString(widgetTypeIndex);
                    template.frequency = new com.jaltatia.themeiconchanger.widget.db.converttype.WidgetTypeConvert().stringToWidgetType(typeName);
                    int style = cursor.getInt(styleIndex);
                    template.layoutType = ScopeConfig.styleOf(style);
                    template.bgImage = cursor.isNull(bgImageIndex) ? null : cursor.getString(bgImageIndex);
                    template.title = cursor.isNull(contentTextIndex) ? null : cursor.getString(contentTextIndex);
                    String extra = cursor.isNull(contentExtraIndex) ? null : cursor.getString(contentExtraIndex);
                    template.extra = ScopeConfig.toWidgetExtra(extra);
                    int fontColor = cursor.getInt(fontColorIndex);
                    template.theme = ui.gradient.ColorManager.findPalette(fontColor);
                    template.name = cursor.isNull(fontIndex) ? null : cursor.getString(fontIndex);
                    // Integer flags are read as booleans, so any nonzero value means true.
                    template.dirty = cursor.getInt(countdownIndex) != 0;
                    long countTime = cursor.getLong(countTimeIndex);
                    template.endDate = ScopeConfig.timestampToDate(countTime);
                    template.locked = cursor.getInt(vipWidgetIndex) != 0;
                    template.sort = cursor.getInt(weightIndex);
                    long createTime = cursor.getLong(createTimeIndex);
                    template.createTime = ScopeConfig.timestampToDate(createTime);
                    long updateTime = cursor.getLong(updateTimeIndex);
                    template.startDate = ScopeConfig.timestampToDate(updateTime);
                    int unitOrdinal = cursor.getInt(timeUnitIndex);
                    TimeUnit unit;
                    try {
                        // The column stores a TimeUnit ordinal; an out-of-range value such as 9
                        // (TimeUnit has seven constants) or -1 throws, and the catch falls back to
                        // DAYS.
                        unit = TimeUnit.values()[unitOrdinal];
                    } catch (Exception e) {
                        unit = TimeUnit.DAYS;
                    }
                    template.timeUnit = unit;
                    template.bgPath = cursor.isNull(bgImagePreviewIndex) ? null : cursor.getString(bgImagePreviewIndex);
                    template.bgGifPath = cursor.isNull(bgImageMidPreviewIndex) ? null : cursor.getString(bgImageMidPreviewIndex);
                    template.previewPath = cursor.isNull(photoFramePreviewIndex) ? null : cursor.getString(photoFramePreviewIndex);
                    template.subtitle = cursor.isNull(photoFrameZipUrlIndex) ? null : cursor.getString(photoFrameZipUrlIndex);
                }
            } finally {
                cursor.close();
                query.release();
            }
        } else if (templateId <= -2L) {
            // Loads the built-in lists before they are read; each entry is cast to WidgetDefaults
            // to compare its id.
            TemplateLibrary.loadTemplates();
            // searches the built-in templates in order and stops at the first match
            search:
            {
                for (Object template : TemplateLibrary.calendarTemplates) {
                    if (templateId == ((WidgetDefaults) template).widgetId) {
                        break search;
                    }
                }
                for (Object template : TemplateLibrary.timerTemplates) {
                    if (templateId == ((WidgetDefaults) template).widgetId) {
                        break search;
                    }
                }
                for (Object template : TemplateLibrary.textTemplates) {
                    if (templateId == ((WidgetDefaults) template).widgetId) {
                        break search;
                    }
                }
                for (Object template : TemplateLibrary.imageTemplates) {
                    if (templateId == ((WidgetDefaults) template).widgetId) {
                        break search;
                    }
                }
                for (Object template : TemplateLibrary.clockTemplates) {
                    if (templateId == ((WidgetDefaults) template).widgetId) {
                        break search;
                    }
                }
                for (Object template : TemplateLibrary.combinationTemplates) {
                    if (templateId == ((WidgetDefaults) template).widgetId) {
                        break search;
                    }
                }
                for (Object template : TemplateLibrary.photoFrameTemplates) {
                    if (templateId == ((WidgetDefaults) template).widgetId) {
                        break search;
                    }
                }
                for (Object template : TemplateLibrary.loverAvatarTemplates) {
                    if (templateId == ((WidgetDefaults) template).widgetId) {
                        break search;
                    }
                }
                for (Object template : TemplateLibrary.extraTemplates) {
                    if (templateId == ((WidgetDefaults) template).widgetId) {
                        break search;
                    }
                }
            }
        }

        // hidden is true for a preset that already has a saved row, and false for a new one.
        preset.hidden = preset.widgetId > 0;

        // 初始化工作：
        // 首先创建一个widget输出模块，用来构建输出的样色和内容
        initRenderer();
        // A null renderer closes the screen before any view is set up.
        if (renderer == null) {
            finish();
            return;
        }

        MIToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.mw_widget_custom);
        toolbar.setBackButtonVisible(true);
        // The single Save menu item runs WidgetEditActionRunnable with action 1.
        toolbar.setMenu(Collections.singletonList(new ToolbarMenuItem(-1, R.string.mw_save, new WidgetEditActionRunnable(this, 1))));

        previewView = findViewById(R.id.widget_preview);

        // The preview view joins pickers so that finish also passes savedPreset to it.
        if (pickers != null && !pickers.contains(previewView)) {
            pickers.add(previewView);
        }

        viewTypes.clear();
        viewTypes.add(WidgetViewType.VIEW_TYPE_IMAGES_LOOP_INTERVAL);
        viewTypes.add(WidgetViewType.VIEW_TYPE_BG_IMAGE);

        settingsRecycler = findViewById(R.id.settings_recycler);

        final LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        settingsRecycler.setLayoutManager(manager);
        // The 20dp spacing is converted to pixels for this device before it is applied.
        settingsRecycler.addItemDecoration(new SpaceItemDecoration(DeviceUtils.dpToPx(this, 20.0F)));

        final MultiTypeAdapter adapter = new MultiTypeAdapter(this, viewTypes);
        settingsRecycler.setAdapter(adapter);

        // Whatever type arrives, the preset becomes Image with the Images layout. The shadow is
        // cleared only when the type actually changes: a PhotoFrame preset loses its shadow, while
        // an Image preset keeps it.
        final WidgetType newType = WidgetType.Image;
        final WidgetLayout newLayout = WidgetLayout.Images;
        final boolean layoutChanged = preset.frequency != newType;
        preset.frequency = newType;
        preset.layoutType = newLayout;
        if (layoutChanged) preset.shadow = ShadowLayer.NONE;

        if (!isFinishing() && !isDestroyed() && previewView != null && preset.layoutType != null) {

            // A second build is needed because preset.frequency may have changed since the first
            // build, and the renderer has to match the forced type.
            initRenderer();

            // create views and put them in the layout
            previewContent = renderer.inflateSmall(this, null);
            previewBackground = renderer.inflateWide(this, null);
            final WidgetPreviewView preview = previewView;
            // Clearing first leaves each container with exactly one child, the newly inflated
            // view.
            preview.backgroundContainer.removeAllViews();
            preview.backgroundContainer.addView(previewBackground);
            preview.contentContainer.removeAllViews();
            preview.contentContainer.addView(previewContent);
        }

        // Posted to the view's queue, so action 0 runs after onCreate returns, on the main thread.
        previewView.post(new WidgetEditActionRunnable(this, 0));
    }

    @Override
    public final void onDestroy() {
        boolean enabled = DiscountInfoManager.enabled;
        // Closes any discount dialog before the base class tears the activity down.
        DiscountInfoManager.dismissDialog();
        super.onDestroy();
    }
}
