/*
 * Sends analytics events for the icon screens: each public method pairs an event name with a
 * Bundle and hands both to reportEvent, which forwards them with the application singleton to
 * ReportBaseProvider. Many methods share a generic event name such as "click", "success", "fail"
 * or "show" and differ only in the bundle key, so the key is part of what a report means. The
 * class holds no state, and its methods can be called in any order.
 */
package com.jaltatia.themeiconchanger.icon.report;

import android.os.Bundle;
import android.support.v4.media.p;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.report.ReportBaseProvider;

public class MIIconsReporter {

    /**
     * REPORT_FROM_ICONS_CUSTOM and REPORT_FROM_ICONS_DETAIL hold the same strings as FROM_CUSTOM
     * and FROM_DETAIL, so passing either one to reportCreateShortcutSuccess selects the same
     * branch. REPORT_FROM_THEME_PACKAGE matches neither and falls to the generic "success" event.
     */
    public static final String REPORT_FROM_ICONS_CUSTOM = "from_custom";//从图标定制页进入创建快捷方式
    public static final String REPORT_FROM_ICONS_DETAIL = "from_detail";//从详情页进入创建快捷方式
    public static final String REPORT_FROM_THEME_PACKAGE = "from_theme";//从主题包页进入创建快捷方式

    /**
     * FROM_DETAIL and FROM_CUSTOM are also the two values that the boolean-based methods below put
     * into their bundles.
     */
    public static final String FROM_CUSTOM = "from_custom";
    public static final String FROM_DETAIL = "from_detail";
    public static final String FROM_MY_SEARCH = "from_my_search";
    public static final String FROM_MY_ICONS = "from_my_icons";


    /**
     * 首页点击图标分类
     */
    public static void reportHomeIconsListClick(String categoryName) {
        reportEvent("click_home_icons_item", p.d("click_home_icons_item", categoryName));
    }


    /**
     * 首页点击More Icons
     */

    public static void reportHomeMoreIconsClick() {
        // Shares the generic "click" event with other buttons; the key click_btn_more_icons tells
        // it apart, and the value records the home page as the origin.
        reportEvent("click", p.d("click_btn_more_icons", "from_home_page"));
    }


    /**
     * 首页点击 + 图标
     */
    public static void reportHomeBtnCustomClick() {
        reportEvent("click", p.d("click_btn_custom", "from_home_page"));
    }

    /**
     * 进入详情页成功
     */
    public static void reportShowIconDetail() {
        reportEvent("show_icons_detail_page", p.d("page", "icons_detail_page"));
    }

    /**
     * 进入All Icons列表
     */
    public static void reportAllIconsListShow() {
        reportEvent("show", p.d("page", "all_icons_page"));
    }

    /**
     * All Icons列表加载成功
     */
    public static void reportAllIconsLoadSuccess() {
        reportEvent("success", p.d("all_icons_load_success", "all_icons_page"));
    }

    /**
     * All Icons列表加载失败
     */
    public static void reportAllIconsLoadFail(String message) {
        // On failure the caller's message becomes the value under all_icons_load_fail, so reports
        // group by the shared "fail" event plus this key, with the message as detail.
        reportEvent("fail", p.d("all_icons_load_fail", message));
    }


    /**
     * 点击列表中某一项
     */
    public static void reportAllIconsItemClick(String categoryName) {
        reportEvent("click", p.d("click_all_icons_item", categoryName));
    }


    /**
     * 详情页列表下载成功
     */
    public static void reportDetailIconsLoadSuccess() {
        reportEvent("success", p.d("detail_icons_load_success", "icons_detail_page"));
    }


    /**
     * 详情页列表下载失败
     */
    public static void reportDetailIconsLoadFail(String message) {
        // The detail list uses its own key under the same "fail" event, which keeps its failures
        // separate from the all-icons list.
        reportEvent("fail", p.d("detail_icons_load_fail", message));
    }


    /**
     * 详情页点击"更换图标"按钮
     */
    public static void reportDetailBtnUseClick() {
        reportEvent("click_icons_detail_btn_use", p.d("btn", "icons_detail_btn_use"));
    }


    /**
     * 自定义图标页进入成功
     */
    public static void reportShowIconCustom() {
        reportEvent("show_icons_custom_page", p.d("page", "icons_custom_page"));
    }

    /**
     * 自定义图标页点击"选择图片"按钮
     */
    public static void reportBtnSelectImageClick() {
        reportEvent("click", p.d("click_btn_select_image", "icons_custom_page"));
    }


    /**
     * 图片裁剪页进入成功
     */
    public static void reportShowImageCropPage() {
        reportEvent("show", p.d("page", "image_crop_page"));

    }

    /**
     * 添加本地图片成功
     */
    public static void reportAddLocalImageSuccess() {
        reportEvent("add_local_image_success", p.d("event", "add_local_image_success"));
    }

    /**
     * 自定义图标页成功选择app
     */
    public static void reportSelectAppSuccess(String appName) {
        reportEvent("success", p.d("select_app_success", appName));
    }

    /**
     * 点击选择关联app
     */
    public static void reportBtnLinkAppClick(String appName) {
        reportEvent("click", p.d("click_btn_linkapp", appName));
    }

    /**
     * 修改app名字
     */

    public static void reportInputAppName(String appName) {
        reportEvent("input", p.d("input_app_name", appName));
    }

    /**
     * 在名字框里点击切换app
     */
    public static void reportBtnEditLinkAppClick(String appName) {
        reportEvent("click", p.d("click_btn_edit_linkapp", appName));
    }


    /**
     * 详情页点击"使用"按钮
     */
    public static void reportIconsDetailsBtnUseClick(String iconType) {
        // Unlike reportDetailBtnUseClick, which has its own event name and a fixed value, this
        // records under the generic "click" event with the icon type as the value.
        reportEvent("click", p.d("click_icon_details_use_btn", iconType));
    }


    /**
     * 详情页"删除"按钮
     */
    public static void reportIconsDetailsDeleteItemClick(String iconType) {
        reportEvent("click", p.d("click_icon_details_delete_item_btn", iconType));
    }

    /**
     * 详情页全部删除按钮
     */
    public static void reportIconsDetailsDeleteAllClick(String iconType) {
        reportEvent("click", p.d("click_icon_details_delete_all_btn", iconType));
    }


    /**
     * 自定义页点击"更换图标"按钮
     */
    public static void reportCustomBtnUseClick() {
        reportEvent("click_custom_btn_use", p.d("btn", "custom_btn_use"));
    }


    /**
     * 创建快捷方式成功
     */

    public static void reportCreateShortcutSuccess(String fromType) {
        String eventName;
        Bundle bundle = p.d("create_shortcut_success", fromType);
        // Only the detail and custom sources get an event name of their own, made by p.i from
        // "create_shortcut_success_" and fromType. Any other value, including null (equals()
        // rejects it), is reported under "success" with the same bundle.
        if (FROM_DETAIL.equals(fromType) || FROM_CUSTOM.equals(fromType)) {
            eventName = p.i("create_shortcut_success_", fromType);
            reportEvent(eventName, bundle);
            // Returning here keeps the event from also being reported as the generic "success".
            return;
        }
        reportEvent("success", bundle);

    }

    /**
     * 添加快捷方式失败
     */

    public static void reportCreateShortcutFail(boolean isDetail, String errorMsg) {
        Bundle bundle = new Bundle();
        // The flag maps to one of two sources: true gives from_detail and false gives from_custom.
        // For isDetail true and errorMsg "denied", the bundle holds
        // create_shortcut_fail_from_detail = "denied" under the event "fail".
        String linkStr = isDetail ? FROM_DETAIL : FROM_CUSTOM;
        bundle.putString("create_shortcut_fail" + "_" + linkStr, errorMsg);
        reportEvent("fail", bundle);
    }


    private static void reportEvent(@NonNull String eventName, Bundle bundle) {
        // Every report passes through this method. The cast requires the object returned by
        // getInstance to be a MyIconBaseApplication; any other type throws ClassCastException.
        MyIconBaseApplication application = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
        ReportBaseProvider.reportEvent(application, eventName, bundle);
    }


    /**
     * 出现创建快捷键弹窗
     */

    public static void reportShowShortcutPermissionDialog(boolean isDetail) {

        // Here the source is the value, not part of the key: isDetail false gives
        // short_permission_dialog_page = from_custom under the event "show".
        String linkStr = isDetail ? FROM_DETAIL : FROM_CUSTOM;
        Bundle bundle = new Bundle();
        bundle.putString("short_permission_dialog_page", linkStr);
        reportEvent("show", bundle);

    }

    /**
     * 点击Allow按钮
     */

    public static void reportShortcutPermissionDialogBtnAllowClick(boolean isDetail) {

        String linkStr = isDetail ? FROM_DETAIL : FROM_CUSTOM;
        Bundle bundle = new Bundle();
        // Same source mapping as above, under the generic "click" event.
        bundle.putString("click_btn_allow_shortcut_permis", linkStr);
        reportEvent("click", bundle);
    }


}
