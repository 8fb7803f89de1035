package com.jaltatia.themeiconchanger.diy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.b_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.common.WaitDialog;
import app.diy.BgTypePickerView;
import app.diy.ColorPickerView;
import app.diy.IconPatternPickerView;
import app.diy.ImagePickerView;
import app.diy.ManagedView;
import app.diy.ScalePickerView;
import app.diy.TextInputView;
import app.theme.icon.DIYDialogClickListener;
import app.theme.icon.DIYPanelFactory;
import app.theme.icon.DIYTabClickListener;
import app.theme.icon.PreviewAdapter;
import app.theme.icon.ViewType;
import app.util.AppUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;
import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerateQueue;
import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerator;
import com.jaltatia.themeiconchanger.diy.ui.DIYIconPreviewView;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import com.jaltatia.themeiconchanger.diy.data.DIYIconPackage;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import subscription.SubscriptionManager;
import ui.widget.AdDialog;
import ui.widget.ToolbarMenuItem;

/**
 * The DIY icon designer. The user collects backgrounds (local images on one tab, colours on the
 * other), styles the selected one with a filter colour, text, an icon pattern and its colours and
 * scale, and saves them all as an icon pack. The tool panels come from DIYPanelFactory and report
 * back to the fields here; the preview always shows currentImage.
 */
public class DIYActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code the callers start this screen with; RESULT_OK comes back once icons were saved.
     */
    public static final int REQUEST_CODE = 257;

    /** Request code of the icon pack naming screen (DIYIconsNameSetActivity.launch uses it). */
    private static final int REQUEST_NAME_SET = 1000;

    /** Request code of the subscription page opened when the save is not unlocked by a video. */
    private static final int REQUEST_SUBSCRIBE = 12288;

    private static final int SECTION_BG = 0;
    private static final int SECTION_TEXT = 1;
    private static final int SECTION_ICON = 2;

    /**
     * Placeholder selected while no background is chosen. It is never edited: every listener
     * compares currentImage with it by identity and shows the empty state instead.
     */
    public final DIYIcon emptyImage = new DIYIcon();

    /** The icon being edited; emptyImage when none is selected. */
    public DIYIcon currentImage = emptyImage;

    /** The two background sources, local images and colours, each with its own icons. */
    public final Tab imageTab = new Tab();
    public final Tab colorTab = new Tab();
    /**
     * The image tab is current at start, so the first background section lists the filter colour
     * panel.
     */
    public Tab currentTab = imageTab;

    /**
     * Keyed by background type (1 local image, 2 colour): the image last selected under that type,
     * restored when the user switches back to it.
     */
    public final HashMap selectedBackgrounds = new HashMap();

    /** Every panel DIYPanelFactory created; each is destroyed with the activity. */
    public final ArrayList panels = new ArrayList();

    /**
     * These pickers stay null until DIYPanelFactory creates their panels, which is why every use
     * checks for null.
     */
    public BgTypePickerView bgTypePickerView;
    public ImagePickerView imagePickerView;
    public ColorPickerView filterColorPicker;
    public TextInputView textInputView;
    public ColorPickerView textColorPicker;
    public IconPatternPickerView iconPatternPicker;
    public ColorPickerView iconPatternColorPicker;
    public ColorPickerView iconLightPicker;
    public ScalePickerView scalePicker;

    public DIYIconPreviewView previewView;

    /** Covers the screen while icons are written into an existing icon pack. */
    public View loadingView;

    /** Shown while the rewarded video for saving loads. */
    public WaitDialog waitDialog;

    /** Set when the rewarded video granted its reward; read and cleared when the video closes. */
    public boolean rewarded;

    private MIToolbar toolbar;
    private RecyclerView toolList;
    private PreviewAdapter toolAdapter;
    /** The panel types of the section shown; toolAdapter reads this same list. */
    private final ArrayList toolTypes = new ArrayList();
    /**
     * The value -1 matches no section, so the first showSection call always builds the list.
     */
    private int currentSection = -1;
    private View bgSectionTab;
    private View textSectionTab;
    private View iconSectionTab;
    private View emptyTipView;
    /** Id of the icon pack the icons go into when the screen was opened from that pack. */
    private String targetPackId;

    /**
     * Opens the designer; from an Activity it starts for a result with REQUEST_CODE. from names the
     * page it was opened from, for the page report.
     */
    public static void launch(Context context, String from) {
        Intent intent = new Intent(context, DIYActivity.class);
        intent.putExtra("icon_from", from);
        // Only an Activity can receive the RESULT_OK. From any other context the designer opens
        // with no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Saving is possible once either tab holds an icon.
     */
    public static void updateSaveState(DIYActivity activity) {
        // This reads toolbar, so it can be called only after onCreate has set it.
        boolean hasIcons = !activity.imageTab.iconGroup.getIcons().isEmpty() || !activity.colorTab.iconGroup.getIcons().isEmpty();
        activity.toolbar.setDoneButtonEnabled(hasIcons);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_diy);

        Intent intent = getIntent();
        String from = intent.getStringExtra("icon_from");
        // Without this extra, targetPackId is null and saving goes through the naming screen.
        targetPackId = intent.getStringExtra("icon_pack_id");
        // An empty from reports nothing. For example, a from of "abc" reports diy_icon_page =
        // "from_abc".
        if (!TextUtils.isEmpty(from)) {
            Bundle bundle = new Bundle();
            bundle.putString("diy_icon_page", "from_" + from);
            AppUtils.reportEvent(bundle);
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.mi_diy_icon_title);
        toolbar.setBackButtonVisible(true);
        // The done button's enabled state is set by updateSaveState at the end of onCreate.
        toolbar.setMenu(Collections.singletonList(new ToolbarMenuItem(R.id.toolbar_done_btn, R.string.mi_diy_save, new b_2(this, 23))));

        previewView = findViewById(R.id.diy_preview_view);
        loadingView = findViewById(R.id.generate_loading_view);

        emptyTipView = findViewById(R.id.empty_view);
        findViewById(R.id.diy_add_bg).setOnClickListener(new DIYTabClickListener(this, 0));
        findViewById(R.id.close_btn).setOnClickListener(new DIYTabClickListener(this, 1));

        bgSectionTab = findViewById(R.id.diy_section_bg);
        textSectionTab = findViewById(R.id.diy_section_text);
        iconSectionTab = findViewById(R.id.diy_section_icon);
        bgSectionTab.setOnClickListener(this);
        textSectionTab.setOnClickListener(this);
        iconSectionTab.setOnClickListener(this);

        toolList = findViewById(R.id.recycler_view);
        toolList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Panels are single views cached by the factory, so a removed row must leave the list at
        // once instead of lingering in an animation while it is added again.
        toolList.setItemAnimator(null);
        // The factory gets this activity so that the panels it creates can fill the picker fields
        // above.
        toolAdapter = new PreviewAdapter(toolTypes, new DIYPanelFactory(this));
        toolList.setAdapter(toolAdapter);

        // This must run before updateSaveState. It creates the background panels and selects
        // emptyImage, so the preview starts in the empty state.
        showSection(SECTION_BG);
        updateSaveState(this);
    }

    @Override
    public void onClick(View view) {
        if (view == bgSectionTab) {
            showSection(SECTION_BG);
        } else if (view == textSectionTab) {
            showSection(SECTION_TEXT);
        } else if (view == iconSectionTab) {
            showSection(SECTION_ICON);
        }
    }

    /**
     * Lists the panels of one section: background (type, images, filter colour), text (input,
     * colour) or icon (pattern, its colour, light colour, scale).
     */
    private void showSection(int section) {
        // Tapping the section already shown neither rebuilds nor rescrolls the list.
        if (section == currentSection) {
            return;
        }
        currentSection = section;
        // The list is rebuilt in full and announced once through notifyDataSetChanged below.
        toolTypes.clear();
        switch (section) {
            case SECTION_BG:
                toolTypes.add(ViewType.VIEW_TYPE_BG_TAB);
                toolTypes.add(ViewType.VIEW_TYPE_BG_LIST);
                // A filter colour only applies over an image.
                if (currentTab == imageTab) {
                    toolTypes.add(ViewType.VIEW_TYPE_BG_FILTER_COLOR);
                }
                break;
            case SECTION_TEXT:
                toolTypes.add(ViewType.VIEW_TYPE_TEXT_INPUT);
                toolTypes.add(ViewType.VIEW_TYPE_TEXT_COLOR);
                break;
            default:
                toolTypes.add(ViewType.VIEW_TYPE_ICON_PATTERN);
                toolTypes.add(ViewType.VIEW_TYPE_ICON_PATTERN_COLOR);
                toolTypes.add(ViewType.VIEW_TYPE_ICON_LIGHT_COLOR);
                toolTypes.add(ViewType.VIEW_TYPE_ICON_SCALE);
                break;
        }
        // The panels are made now, so they show the selected icon at once; the background list
        // is left to the adapter, which fills it with the current tab's backgrounds once.
        for (Object type : toolTypes) {
            // Every other panel type is created here, before notifyDataSetChanged, so
            // selectBackground below can reach its picker field.
            if (type != ViewType.VIEW_TYPE_BG_LIST) {
                toolAdapter.factory.createPanel((ViewType) type);
            }
        }
        bgSectionTab.setSelected(section == SECTION_BG);
        textSectionTab.setSelected(section == SECTION_TEXT);
        iconSectionTab.setSelected(section == SECTION_ICON);
        toolAdapter.notifyDataSetChanged();
        // A new section always starts scrolled to its first panel.
        toolList.scrollToPosition(0);
        // This pushes the current icon's settings into the panels just listed.
        selectBackground(currentImage);
    }

    /**
     * Called after the background type switched: the filter colour panel is listed only for the
     * local image tab, and the colour pickers take back the apply-to-all choice made on this tab.
     */
    public final void refreshBgPicker() {
        // Outside the background section the list is left alone, because showSection rebuilds it
        // on the next visit.
        if (currentSection == SECTION_BG) {
            int filterIndex = toolTypes.indexOf(ViewType.VIEW_TYPE_BG_FILTER_COLOR);
            if (currentTab == imageTab && filterIndex < 0) {
                toolTypes.add(ViewType.VIEW_TYPE_BG_FILTER_COLOR);
                // The filter panel is always last in the background section, so it goes in at
                // size() - 1, the same place showSection puts it.
                toolAdapter.notifyItemInserted(toolTypes.size() - 1);
            } else if (currentTab != imageTab && filterIndex >= 0) {
                // filterIndex is an int, so this removes by position rather than by element from
                // the raw list.
                toolTypes.remove(filterIndex);
                toolAdapter.notifyItemRemoved(filterIndex);
            }
        }
        // The checkbox follows the tab, so each tab keeps its own apply-to-all choice.
        if (filterColorPicker != null) {
            filterColorPicker.applyAllCheck.setChecked(currentTab.applyToAll);
        }
        if (iconPatternColorPicker != null) {
            iconPatternColorPicker.applyAllCheck.setChecked(currentTab.applyToAll);
        }
    }

    /**
     * Makes image the one being edited (null or the empty placeholder clears the selection); the
     * panels already created show its settings.
     */
    public final void selectBackground(DIYIcon image) {
        // A null argument is normalised to emptyImage. After this line currentImage is never null.
        currentImage = image != null ? image : emptyImage;
        DIYIcon selected = currentImage;
        // The background list highlights the same entry ("none" for the placeholder). Its
        // listener comes back here once with the same image, which then changes nothing there.
        DIYIcon listed = selected == emptyImage ? null : selected;
        if (imagePickerView != null && imagePickerView.getCurrentImage() != listed) {
            if (listed == null) {
                imagePickerView.adapter.setSelectedItem(imagePickerView.noneItem);
            } else {
                imagePickerView.setCurrentImage(listed);
            }
        }
        // showColor ignores pickers that have not been created yet.
        showColor(filterColorPicker, selected.getFilterColor());
        if (textInputView != null) {
            textInputView.setText(selected.getText());
        }
        showColor(textColorPicker, selected.getTextColor());
        if (iconPatternPicker != null) {
            iconPatternPicker.setSelectedIcon(selected.getIconPattern());
        }
        showColor(iconPatternColorPicker, selected.getIconColor());
        showColor(iconLightPicker, selected.getIconLightColor());
        // Selecting a real icon hides the tip asking for a background. Selecting emptyImage leaves
        // the tip as it was.
        if (selected != emptyImage) {
            closePanel();
        }
        // The preview is redrawn last, after every picker shows the new icon.
        refreshPreview();
    }

    /**
     * With apply-to-all checked a picker keeps showing the colour every icon shares. Otherwise it
     * shows the selected icon's own colour; its listener writes that back to this icon only.
     */
    private static void showColor(ColorPickerView picker, GradientColor color) {
        if (picker != null && !picker.isApplyToAll()) {
            picker.selectColor(color, false);
        }
    }

    /**
     * Draws currentImage in the preview: an image background with its filter colour, or a colour
     * background, then the pattern, its colours, the scale and the text.
     */
    public final void refreshPreview() {
        DIYIcon image = currentImage;
        if (image.isImageBg()) {
            previewView.setBgBitmap(image.getBgImgUri());
            previewView.setBgFilterColor(image.getFilterColor());
        } else {
            previewView.setBgColor(image.getBgColor());
            // A colour background clears the filter, so a previous image's filter does not carry
            // over.
            previewView.setBgFilterColor(null);
        }
        if (image.getIconPattern() != null) {
            previewView.setIconPattern(image.getIconPattern().drawableRes);
        } else {
            previewView.setIconPattern(null);
        }
        previewView.setIconPatternColor(image.getIconColor());
        previewView.setIconLightColor(image.getIconLightColor());
        previewView.setIconScale(image.getInnerIconScale());
        previewView.setText(image.getText());
        previewView.setTextColor(image.getTextColor());
    }

    /**
     * Called after icons were added to or deleted from the current tab. A deleted current icon
     * leaves nothing selected.
     */
    public final void refreshIcons() {
        // emptyImage is tested first, so the placeholder never triggers the group lookup.
        if (currentImage != emptyImage && !currentTab.iconGroup.getIcons().contains(currentImage)) {
            selectBackground(emptyImage);
        } else {
            refreshPreview();
        }
    }

    /**
     * A panel was used while no background is selected: the tip asks for one first.
     */
    public final void handleEmptySelection() {
        emptyTipView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the tip that asks for a background.
     */
    public final void closePanel() {
        emptyTipView.setVisibility(View.GONE);
    }

    /**
     * The save button. Subscribers save at once; otherwise, when askUnlock is true, a dialog
     * offers a rewarded video or the subscription page first.
     */
    public final void saveDiyIcon(boolean askUnlock) {
        // This is the same test as updateSaveState. With both tabs empty, the tip is shown instead
        // of saving.
        if (imageTab.iconGroup.getIcons().isEmpty() && colorTab.iconGroup.getIcons().isEmpty()) {
            handleEmptySelection();
            return;
        }
        // Subscribers never see the unlock dialog, even when askUnlock is true.
        if (SubscriptionManager.isSubscribed()) {
            saveIconPack(true);
        } else if (askUnlock) {
            AdDialog dialog = new AdDialog(this, 1);
            View view = LayoutInflater.from(this).inflate(R.layout.mi_diy_unlock_dialog, null);
            view.findViewById(R.id.use_btn_video).setOnClickListener(new DIYDialogClickListener(this, dialog, 0));
            view.findViewById(R.id.use_btn).setOnClickListener(new DIYDialogClickListener(this, dialog, 1));
            dialog.addContent(view);
            dialog.show();
        } else {
            // When not subscribed and no dialog was asked for, saveIconPack(false) opens the
            // subscription page.
            saveIconPack(false);
        }
    }

    /**
     * Saves the icons of both tabs once unlocked (by the video or a subscription); otherwise the
     * subscription page opens and a subscription made there saves on return. Opened from an icon
     * pack, the icons are written into that pack here; otherwise the naming screen takes them.
     */
    public final void saveIconPack(boolean unlocked) {
        // unlocked = true skips the subscription check, which is how the rewarded video lets the
        // save through.
        if (!unlocked && !SubscriptionManager.isSubscribed()) {
            SubVipActivity.launchForResult(this, REQUEST_SUBSCRIBE, "diy_icon_page_launch");
            return;
        }
        DIYIconPackage pack = new DIYIconPackage();
        // The pack lists the image tab's icons first and the colour tab's icons after them.
        pack.getIcons().addAll(imageTab.iconGroup.getIcons());
        pack.getIcons().addAll(colorTab.iconGroup.getIcons());
        if (targetPackId != null) {
            // If the target pack is gone, saving falls through to the queue and the naming screen.
            IconPackageInfo target = DIYIconPackageManager.getInstance().getIconPackageById(targetPackId);
            if (target != null) {
                loadingView.setVisibility(View.VISIBLE);
                // The generator gets one name, the target pack's, so the icons are written into
                // that pack.
                ArrayList names = new ArrayList(1);
                names.add(target.getName());
                // DIYPanelFactory.onGenerateFinish hides the loading view and finishes on success.
                new DIYIconGenerator(pack, names, new DIYPanelFactory(this)).startGenerate(this);
                return;
            }
        }
        // The queue id is the handle the naming screen uses to find this pack. Its result arrives
        // under REQUEST_NAME_SET.
        int packId = DIYIconGenerateQueue.getInstance().enqueue(pack);
        DIYIconsNameSetActivity.launch(this, packId, "");
    }

    /**
     * The rewarded video was watched to the end: the save goes ahead.
     */
    public final void continueAfterReward() {
        saveIconPack(true);
    }

    public final void dismissLoadingDialog() {
        if (waitDialog != null && waitDialog.isDialogShowing()) {
            waitDialog.dismissDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled naming screen keeps the designer open with its icons. Only RESULT_OK is
        // passed on to the caller.
        if (requestCode == REQUEST_NAME_SET) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == REQUEST_SUBSCRIBE) {
            // The subscription itself is checked rather than resultCode. Leaving without
            // subscribing saves nothing.
            if (SubscriptionManager.isSubscribed()) {
                saveIconPack(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The wait dialog is dismissed first, so its window does not outlive the activity.
        dismissLoadingDialog();
        for (Object panel : panels) {
            ((ManagedView) panel).destroy();
        }
        // The list is emptied after every panel is destroyed, so the destroyed panels are no
        // longer referenced here.
        panels.clear();
        super.onDestroy();
    }

    /**
     * One background source: its icons (iconGroup.getIcons(), in the order added) and the last
     * apply-to-all choice made on it, checked to start with like the pickers.
     */
    public static final class Tab {
        public final DIYIconPackage iconGroup = new DIYIconPackage();
        /**
         * Checked at start, the same as the pickers, so a fresh tab applies colour changes to all
         * its icons.
         */
        public boolean applyToAll = true;
    }
}
