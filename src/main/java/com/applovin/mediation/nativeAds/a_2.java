/*
 * Routes click events from many unrelated screens through one View.OnClickListener, whose behavior
 * is picked by an integer code fixed in the constructor. Each click runs one switch branch, which
 * casts the stored target to the type that branch expects. The branch then dismisses a dialog,
 * finishes an activity, shows a popup, starts another screen or forwards to a callback. Several
 * branches also send an analytics bundle after opening a screen. The listener keeps nothing
 * between clicks beyond its two final fields, so any state a branch changes, such as a lazily
 * built popup or a loaded flag, lives on the target object.
 */
package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.activity.b_2;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ui.LoginDialog;
import ui.LogoutDialog;
import ui.widget.AdDialog;
import ui.widget.ToolbarMenuItem;
import ui.widget.TranslateMenuItem;
import callback.CollectCallback;
import app.util.AppUtils;
import app.common.TaggedDelegate;
import app.diy.ColorPickerView;
import app.diy.ColorSelectionListener;
import app.diy.MultiTypeAdapter;
import app.diy.ScaleListener;
import app.diy.ScalePickerView;
import app.threading.BackgroundExecutor;
import app.iconpack.IconPackManager;
import app.iconpicker.AppViewHolder;
import app.iconpicker.IconItemViewHolder;
import app.iconpicker.SelectAppDialog;
import app.me.MeFragment;
import app.me.PresetsFragment;
import app.me.ThemeItemViewHolder;
import me.TipPopup;
import app.picker.LocalPickerFragment;
import app.picker.DirectoryAdapter;
import app.picker.DirectoryItemClickListener;
import app.picker.PopupDismissListener;
import search.SearchIconViewHolder;
import search.SearchThemeViewHolder;
import app.share.ExtraHolder;
import app.share.ShareDialog;
import app.support.util.BatteryUtils;
import app.theme.list.ThemeAdapter;
import app.widget.model.WidgetConfig;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.main.IconPackageViewHolder2;
import com.jaltatia.themeiconchanger.main.WidgetBannerViewHolder;
import com.jaltatia.themeiconchanger.main.WidgetFragment;
import com.jaltatia.themeiconchanger.main.bean.WidgetBannerUtil;
import com.jaltatia.themeiconchanger.sign.suc.MiSignSucActivity;
import com.jaltatia.themeiconchanger.sign.suc.MiSignVoucherSucActivity;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.search.adapter.SearchIconAdapter;
import com.jaltatia.themeiconchanger.search.adapter.SearchThemeAdapter;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.tools.CountryUtil;
import com.jaltatia.themeiconchanger.widget.ui.HelpActivity;
import com.jaltatia.themeiconchanger.widget.ui.MWVideoPlayerActivity;
import com.jaltatia.themeiconchanger.widget.ui.UseWidgetGuideDialogActivity;
import com.jaltatia.themeiconchanger.widget.ui.WidgetEditActivity;

import java.util.ArrayList;

/**
 * One click listener shared by many screens: the action code chosen at construction picks the
 * branch, and the target must be the type that branch casts to, or onClick throws
 * ClassCastException. Codes above 25 all fall to the default branch.
 */
public final class a_2 implements View.OnClickListener {
    /**
     * Action code that picks the switch branch; negative values fall to the default branch just as
     * codes above 25 do.
     */
    public final int b;
    /**
     * Object the chosen branch acts on; its runtime type must match the cast in that branch.
     */
    public final Object c;

    /**
     * Neither argument is checked here, so a wrong target or code only fails later, on the first
     * click.
     */
    public a_2(Object target, int action) {
        this.b = action;
        this.c = target;
    }

    @Override
    public final void onClick(View view) {
        // Passed unchanged to the delayed task posted in case 8; no other branch reads it.
        int taskId = 28;
        Bundle bundle;
        switch (b) {
            case 0:
                ((MaxNativeAd) c).performClick();
                return;
            case 1:
                // Toggles the directory drop-down: the first click builds it, a click while it is
                // open dismisses it, and any other click resizes and shows it.
                LocalPickerFragment localPickerFragment = (LocalPickerFragment) c;
                ListPopupWindow popup = localPickerFragment.contentLayout;
                ArrayList arrayList = localPickerFragment.selectedItems;
                // The popup is built once and stored on the fragment, so later clicks reuse the
                // same window, adapter and listeners.
                if (popup == null) {
                    popup = new ListPopupWindow(localPickerFragment.getContext());
                    localPickerFragment.contentLayout = popup;
                    // The drop-down spans the anchor's full width.
                    popup.setWidth(ListPopupWindow.MATCH_PARENT);
                    popup.setAnchorView(localPickerFragment.filterLayout);
                    // The adapter gets the fragment's own list instance, so the height computed
                    // further down counts the same items the popup displays.
                    popup.setAdapter(new DirectoryAdapter(arrayList));
                    // Modal makes an outside touch dismiss the popup and trigger the dismiss
                    // listener set below, rather than passing through to views behind it.
                    localPickerFragment.contentLayout.setModal(true);
                    localPickerFragment.contentLayout.setBackgroundDrawable(new BitmapDrawable());
                    popup.setDropDownGravity(80);
                    popup.setOnItemClickListener(new DirectoryItemClickListener(localPickerFragment));
                    // Set through the field rather than the local, which refers to the same
                    // freshly stored popup.
                    localPickerFragment.contentLayout.setOnDismissListener(new PopupDismissListener(localPickerFragment));
                }
                // Dismissing here also runs the dismiss listener, which is where any closing work
                // for the fragment happens.
                if (localPickerFragment.contentLayout.isShowing()) {
                    localPickerFragment.contentLayout.dismiss();
                    return;
                }
                popup = localPickerFragment.contentLayout;
                int size = arrayList.size();
                // Show at most five rows
                if (size >= 5) {
                    size = 5;
                }
                // With 8 directories and a row height of 120, size is capped to 5 and the popup is
                // 600 tall; with 2 directories it is 240 tall.
                int height = size * localPickerFragment.coverHeight;
                // A negative row height makes the product negative, and only the two special size
                // constants may be negative, so anything else fails fast before setHeight.
                if (height < 0 && -2 != height && -1 != height) {
                    throw new IllegalArgumentException("Invalid height. Must be a positive value, MATCH_PARENT, or WRAP_CONTENT.");
                }
                popup.setHeight(height);
                // The cover view is made visible at the same moment the popup opens.
                localPickerFragment.coverView.setVisibility(View.VISIBLE);
                localPickerFragment.contentLayout.show();
                return;
            case 2:
                AdDialog adDialog = (AdDialog) c;
                // Any exception from dismiss, for example when the window is already gone, is
                // printed and swallowed, so the click never crashes.
                try {
                    adDialog.dismiss();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                ToolbarMenuItem toolbarMenuItem = (ToolbarMenuItem) c;
                // The menu item holds its own Runnable; this branch and the next only forward the
                // click to it.
                toolbarMenuItem.action.run();
                return;
            case 4:
                TranslateMenuItem translateMenuItem = (TranslateMenuItem) c;
                translateMenuItem.action.run();
                return;
            case 5:
                ColorPickerView colorPickerView = (ColorPickerView) c;
                ColorSelectionListener colorSelectionListener = colorPickerView.listener;
                // Only clicks on a CheckBox count, and nothing happens until a listener has been
                // attached to the picker.
                if (colorSelectionListener != null && (view instanceof CheckBox)) {
                    colorPickerView.getSelectedColor();
                    colorPickerView.isApplyToAll();
                    // The listener first hears about a mode change and then gets the chosen color
                    // along with the apply-to-all flag.
                    colorSelectionListener.onModeChanged(2);
                    colorPickerView.listener.onColorSelected(colorPickerView.getSelectedColor(), colorPickerView.isApplyToAll());
                }
                return;
            case 6:
                ScalePickerView scalePickerView = (ScalePickerView) c;
                ScaleListener scaleCallback = scalePickerView.listener;
                // Like case 5, this acts only on CheckBox clicks while a listener is attached.
                if (scaleCallback != null && (view instanceof CheckBox)) {
                    float seekScale = scalePickerView.getSeekScale();
                    CompoundButton compoundButton = scalePickerView.applyAllCheck;
                    boolean isChecked;
                    // With no apply-all checkbox the flag defaults to false, so the scale applies
                    // to the current item alone.
                    if (compoundButton != null) {
                        isChecked = compoundButton.isChecked();
                    } else {
                        isChecked = false;
                    }
                    ((CollectCallback) scaleCallback).onScaleChanged(isChecked, seekScale);
                    ScaleListener currentListener = scalePickerView.listener;
                    scalePickerView.getSeekScale();
                    if (compoundButton != null) {
                        compoundButton.isChecked();
                    }
                    CollectCallback collectCallback = (CollectCallback) currentListener;
                    DIYActivity diyActivity = (DIYActivity) collectCallback.host;
                    // The preview is redrawn after the new scale has been passed on, so it
                    // reflects the updated value.
                    diyActivity.refreshPreview();
                    DIYActivity hostActivity = (DIYActivity) collectCallback.host;
                    // With no background selected the empty state is shown.
                    if (hostActivity.currentImage == hostActivity.emptyImage) {
                        hostActivity.handleEmptySelection();
                    }
                }
                return;
            case 7:
                IconItemViewHolder iconItemViewHolder = (IconItemViewHolder) c;
                // The selected icon is forwarded, so the details screen opens on the icon that was
                // tapped.
                MIIconDetailsActivity.launch(iconItemViewHolder.activity, iconItemViewHolder.packageInfo.id, iconItemViewHolder.selectedIcon, false, false, "from_detail");
                String iconId = iconItemViewHolder.packageInfo.id;
                bundle = new Bundle();
                bundle.putString("click_all_icons_item", iconId);
                AppUtils.reportEvent(bundle);
                return;
            case 8:
                AppViewHolder appViewHolder = (AppViewHolder) c;
                SelectAppDialog selectAppDialog = appViewHolder.dialog;
                // The flag is set before the task is posted, so repeated clicks within the 250 ms
                // delay queue the task only once.
                if (!selectAppDialog.appsLoaded) {
                    selectAppDialog.appsLoaded = true;
                    BackgroundExecutor.postDelayed(new b_2(appViewHolder, taskId), 250L);
                }
                return;
            case 9:
                MIIconDetailsActivity detailsActivity = (MIIconDetailsActivity) c;
                // The loading view is shown before the request; the package state listener passed
                // along is then responsible for hiding it.
                detailsActivity.loadingView.setVisibility(View.VISIBLE);
                IconPackManager.INSTANCE.requestPack(detailsActivity.packageInfo.id, detailsActivity.packageStateListener);
                return;
            case 10:
                IconPackageViewHolder2 homeIconViewHolder = (IconPackageViewHolder2) c;
                // Unlike case 7, no icon is preselected, so the details screen opens on the
                // package as a whole.
                MIIconDetailsActivity.launch(homeIconViewHolder.fragment.getContext(), homeIconViewHolder.packageInfo.id, null, false, false, "from_detail");
                String homeIconId = homeIconViewHolder.packageInfo.id;
                bundle = new Bundle();
                bundle.putString("click_home_icons_item", homeIconId);
                AppUtils.reportEvent(bundle);
                return;
            case 11:
                WidgetBannerViewHolder bannerHolder = (WidgetBannerViewHolder) c;
                Bundle bannerBundle = new Bundle();
                bannerBundle.putString("params_widget_banner_click", "banner");
                BatteryUtils.logBannerClick(bannerBundle);
                // The China URL is used only when the country check passes and that URL is
                // non-empty; in every other case the Play URL is opened.
                String url = CountryUtil.getInstance().isChina && !TextUtils.isEmpty(WidgetBannerUtil.mWidgetBannerBean.jumpCnUrl)
                        ? WidgetBannerUtil.mWidgetBannerBean.jumpCnUrl
                        : WidgetBannerUtil.mWidgetBannerBean.jumpGpUrl;
                Fragment fragment = bannerHolder.owner;
                Uri uri = Uri.parse(url);
                Intent browserIntent = new Intent();
                browserIntent.setAction("android.intent.action.VIEW");
                browserIntent.setData(uri);
                try {
                    fragment.startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    // No default handler, let the user pick one
                    try {
                        fragment.startActivity(Intent.createChooser(browserIntent,
                                fragment.getResources().getString(R.string.mi_open_browsable_title)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                return;
            case 12:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) c;
                // The adapter's owner must be a WidgetFragment; its context is used both to build
                // the intent and to start the editor.
                Context editContext = ((WidgetFragment) multiTypeAdapter.owner).getContext();
                Intent editIntent = new Intent(editContext, WidgetEditActivity.class);
                // A fresh WidgetConfig is passed, so the editor opens on a new custom widget
                // rather than an existing one.
                editIntent.putExtra("extra_data", new WidgetConfig());
                editIntent.putExtra("extra_data_report", "custom");
                ContextCompat.startActivity(editContext, editIntent, null);
                bundle = new Bundle();
                bundle.putString("click_widget_custom", "");
                BatteryUtils.logWidgetClick(bundle);
                return;
            case 13:
                // The target is a TaggedDelegate whose wrapped object must be a MeFragment.
                MeFragment meFragment = (MeFragment) ((TaggedDelegate) c).target;
                SubVipActivity.launch(meFragment.getActivity(), "wx_me_change_vip_launch");
                return;
            case 14:
                ThemeItemViewHolder themeItemViewHolder = (ThemeItemViewHolder) c;
                View limitTag = themeItemViewHolder.btLimit;
                // The button's tag holds the item position as an Integer, and it is used to index
                // the adapter's theme list.
                int intValue = (Integer) limitTag.getTag();
                ThemeAdapter themeAdapter = themeItemViewHolder.themeAdapter;
                ThemeInfo themeInfo = (ThemeInfo) ((ArrayList) themeAdapter.context).get(intValue);
                // Themes that are not limited ignore the click.
                if (themeInfo.isLimit()) {
                    String string = ((Activity) themeAdapter.host).getString(R.string.mi_limit_theme_date, themeInfo.actYear, themeInfo.actMonth);
                    TipPopup tipPopup = new TipPopup(limitTag.getContext());
                    tipPopup.textView.setText(string);
                    // Measure the content first so the popup can be placed left of the tag
                    View contentView = tipPopup.getContentView();
                    // The measure mode chosen for each side depends on whether that popup
                    // dimension is -2, the same special value that the height check in case 1
                    // allows.
                    int width = tipPopup.getWidth();
                    int widthMode = width == -2 ? 0 : 1073741824;
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(width), widthMode);
                    int popupHeight = tipPopup.getHeight();
                    int heightMode = popupHeight == -2 ? 0 : 1073741824;
                    contentView.measure(widthSpec,
                            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(popupHeight), heightMode));
                    // A negative x offset equal to the measured content width, combined with the
                    // gravity flag, shifts the tip sideways so it does not cover the tag.
                    tipPopup.showAsDropDown(limitTag, -tipPopup.getContentView().getMeasuredWidth(), 0, 8388613);
                    return;
                }
                return;
            case 15:
                View panel = (View) c;
                // Hides both the target panel and the clicked view, so the button disappears
                // together with what it closes.
                panel.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                return;
            case 16:
                PresetsFragment presetsFragment = (PresetsFragment) c;
                Context context = presetsFragment.getContext();
                // A fragment that is not attached has no context, and in that case the click is
                // ignored.
                if (context != null) {
                    context.startActivity(new Intent(context, HelpActivity.class));
                    return;
                }
                return;
            case 17:
                SearchIconViewHolder searchIconViewHolder = (SearchIconViewHolder) c;
                // Builds the details intent directly instead of going through the launch helper,
                // so the extras set below are all the screen receives.
                Context searchContext = SearchIconAdapter.getContext(searchIconViewHolder.adapter);
                IconPackageInfo iconPackage = searchIconViewHolder.iconPackage;
                Intent detailsIntent = new Intent(searchContext, MIIconDetailsActivity.class);
                detailsIntent.putExtra("is_diy_icons", false);
                detailsIntent.putExtra("can_delete", false);
                detailsIntent.putExtra("icon_pack_info", iconPackage);
                detailsIntent.putExtra("from_page", "from_my_search");
                searchContext.startActivity(detailsIntent);
                String searchIconId = searchIconViewHolder.iconPackage.id;
                bundle = new Bundle();
                // Logs under the same event key as case 10, so search clicks and home clicks are
                // counted together.
                bundle.putString("click_home_icons_item", searchIconId);
                AppUtils.reportEvent(bundle);
                return;
            case 18:
                SearchThemeViewHolder searchThemeViewHolder = (SearchThemeViewHolder) c;
                int adapterPosition = searchThemeViewHolder.getAdapterPosition();
                Bundle extras = new Bundle();
                SearchThemeAdapter searchThemeAdapter = searchThemeViewHolder.adapter;
                // The whole result list and the tapped position are both passed, so the theme
                // screen can open at that item and page through the rest of the results.
                extras.putParcelableArrayList("extra_data", searchThemeAdapter.getDatas());
                extras.putInt("extra_position", adapterPosition);
                extras.putBoolean("extra_search", true);
                MIFenroLioActivity.start(SearchThemeAdapter.getContext(searchThemeAdapter), extras);
                return;
            case 19:
                ExtraHolder extraHolder = (ExtraHolder) c;
                ((ShareDialog) extraHolder.item).dismiss();
                return;
            case 20:
                LoginDialog loginDialog = (LoginDialog) c;
                Dialog dialog = loginDialog.dialog;
                // The inner dialog may not exist yet, in which case the click is ignored.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 21:
                LogoutDialog logoutDialog = (LogoutDialog) c;
                logoutDialog.dismiss();
                return;
            case 22:
                MiSignSucActivity miSignSucActivity = (MiSignSucActivity) c;
                miSignSucActivity.finish();
                return;
            case 23:
                MiSignVoucherSucActivity miSignVoucherSucActivity = (MiSignVoucherSucActivity) c;
                miSignVoucherSucActivity.finish();
                return;
            case 24:
                // This and the next branch pass the clicked view on to a static handler of the
                // sign dialog classes, which share their simple names with the ui dialogs in cases
                // 20 and 21.
                com.jaltatia.themeiconchanger.sign.dialog.LoginDialog.handleCloseClick(
                        (com.jaltatia.themeiconchanger.sign.dialog.LoginDialog) c, view);
                return;
            case 25:
                com.jaltatia.themeiconchanger.sign.dialog.LogoutDialog.handleLogoutClick(
                        (com.jaltatia.themeiconchanger.sign.dialog.LogoutDialog) c, view);
                return;
            default:
                UseWidgetGuideDialogActivity guideActivity = (UseWidgetGuideDialogActivity) c;
                // Path of a raw resource bundled with the app
                String path = "android.resource://" + guideActivity.getPackageName() + "/2131820553";
                Context guideContext = guideActivity;
                Intent intent = new Intent(guideContext, MWVideoPlayerActivity.class);
                intent.putExtra("path", path);
                // auto_start asks the player to begin playing as soon as it opens.
                intent.putExtra("auto_start", true);
                guideContext.startActivity(intent);
                return;
        }
    }
}
