/*
 * Reports click and show events for the widget list, preview dialog, custom widget and media
 * picker screens, each as an event name plus a Bundle passed to ReportBaseProvider.reportEvent
 * with the application instance. Each method builds a fresh Bundle with one string entry. For
 * flag-like events the key equals the event name and the value is empty. The class holds only
 * constants and static methods, so there is no shared state or call order.
 */
package com.jaltatia.themeiconchanger.widget.reporter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.report.ReportBaseProvider;

public class WidgetReporter {

    /**
     * The fields are private, so only this class can use these names even though the nested class
     * is public.
     */
    public static class EventName {
        private static final String CLICK = "click";
        private static final String SHOW = "show";

        private static final String FOLLOW_US = "follow_us";
        private static final String CLICK_WIDGET_CUSTOM = "click_widget_custom";

        private static final String CLICK_WIDGET = "click_widget";
        private static final String CLICK_WIDGET_SAVE_BUTTON = "click_save_widget_button";
        private static final String SUCCESS_SETTING_WIDGET = "suceess_setting_widget";
        private static final String SHOW_DOWNLOAD_WIDGET_BUTTON = "show_download_widget_button";
        private static final String CLICK_DOWNLOAD_WIDGET_BUTTON = "click_download_widget_button";
        private static final String CLICK_DOWNLOAD_WIDGET_IN_DIALOG = "click_widget_download_button_in_dialog";
        private static final String CLICK_USE_IN_DIALOG = "click_use_button_in_widget_dialog";
        private static final String CLICK_EDIT_IN_DIALOG = "click_edit_button_in_widget_dialog";
        private static final String CLICK_SELECT_IMAGE = "select_image_button";
    }

    /**
     * Page labels used as parameter keys by the picker and custom-widget reports.
     */
    public static class PageName {
        public static final String CUSTOM_WIDGET = "custom_widget_page";

        public static final String LOCAL_PAGE = "media_picker_local_page";
        public static final String ONLINE_PAGE = "media_picker_online_page";
    }

    /**
     * 统计点：点击进入小组件图片页面中的Follow
     */
    public static void reportFollowUs(String entry) {
        Bundle b = new Bundle();
        // The entry is sent under the key platform on the follow_us event.
        b.putString("platform", entry);
        reportEvent(EventName.FOLLOW_US, b);
    }
 

    /**
     * 统计点：点击进入小组件图片页面中的小组件Icon
     */
    public static void reportClickWidget(String widgetName) {
        Bundle b = new Bundle();
        b.putString("type", widgetName);
        reportEvent(EventName.CLICK_WIDGET, b);
    }

    /**
     * 统计点:点击小组件下载按钮
     */
    public static void reportClickDownloadWidgetButton() {
        Bundle b = new Bundle();
        // The key repeats the event name and the value is empty, so the event itself is the only
        // signal. The other no-argument reports use the same pattern.
        b.putString(EventName.CLICK_DOWNLOAD_WIDGET_BUTTON, "");
        reportEvent(EventName.CLICK_DOWNLOAD_WIDGET_BUTTON, b);
    }


    /**
     * 统计点:小组件保存按钮
     */
    public static void reportClickSaveWidgetButton(String widgetName) {
        Bundle b = new Bundle();
        b.putString("type", widgetName);
        reportEvent(EventName.CLICK_WIDGET_SAVE_BUTTON, b);
    }

    /**
     * 统计点：小组件设置成功
     */
    public static void reportSettingWidgetSuccess() {
        Bundle b = new Bundle();
        b.putString(EventName.SUCCESS_SETTING_WIDGET, "");
        reportEvent(EventName.SUCCESS_SETTING_WIDGET, b);
    }

    /**
     * 统计点:点击自定义按钮进入自定义小组件页
     */
    public static void reportClickWidgetCustom() {
        Bundle b = new Bundle();
        b.putString(EventName.CLICK_WIDGET_CUSTOM, "");
        reportEvent(EventName.CLICK_WIDGET_CUSTOM, b);
    }

    /**
     * 统计点:点击add按钮
     */
    public static void reportClickWidgetAddButton(String pageName, String additionInfo) {
        Bundle b = new Bundle();
        // Page and extra info are joined with #: media_picker_local_page with "grid" gives
        // media_picker_add_button=media_picker_local_page#grid. A null part becomes the text null.
        b.putString("media_picker_add_button", pageName + "#" + additionInfo);
        reportEvent(EventName.CLICK, b);
    }
 

    /**
     * 统计点:小组件预览框的下载按钮
     */
    public static void reportClickDownloadWidgetInDialog(String typeNmae) {
        Bundle b = new Bundle();
        b.putString("type", typeNmae);
        reportEvent(EventName.CLICK_DOWNLOAD_WIDGET_IN_DIALOG, b);
    }

    /**
     * 统计点:小组件预览框的use按钮
     */
    public static void reportClickUseInDialog() {
        Bundle b = new Bundle();
        b.putString(EventName.CLICK_USE_IN_DIALOG, "");
        reportEvent(EventName.CLICK_USE_IN_DIALOG, b);
    } 

    public static void reportClickSelectButton(String typeName) {
        Bundle b = new Bundle();
        // The value is prefixed with select_image_button_, so typeName "clock" gives
        // custom_widget_page=select_image_button_clock under the generic click event.
        b.putString(PageName.CUSTOM_WIDGET, EventName.CLICK_SELECT_IMAGE + "_" + typeName);
        reportEvent(EventName.CLICK, b);
    }

    public static void reportClickEditInDialog() {
        Bundle b = new Bundle();
        b.putString(EventName.CLICK_EDIT_IN_DIALOG, "");
        reportEvent(EventName.CLICK_EDIT_IN_DIALOG, b);
    }


    public static void reportClickWidgetImage(String widgetname) {
        Bundle b = new Bundle();
        // Emits the same click_widget event with a type key as reportClickWidget.
        b.putString("type", widgetname);
        reportEvent(EventName.CLICK_WIDGET, b);
    }

    public static void reportShowDownloadWidgetButton() {
        Bundle b = new Bundle();
        b.putString(EventName.SHOW_DOWNLOAD_WIDGET_BUTTON, "");
        reportEvent(EventName.SHOW_DOWNLOAD_WIDGET_BUTTON, b);
    }

    public static void reportShowLocalPickerPage(String from) {
        Bundle bundle = new Bundle();
        // from is prefixed with from_, so "home" gives event show with
        // media_picker_local_page=from_home. The online variant below differs only in its key.
        bundle.putString(PageName.LOCAL_PAGE, "from_" + from);
        reportEvent(EventName.SHOW, bundle);
    }

    public static void reportShowOnlinePickerPage(String from) {
        Bundle bundle = new Bundle();
        bundle.putString(PageName.ONLINE_PAGE, "from_" + from);
        reportEvent(EventName.SHOW, bundle);
    }

    private static void reportEvent(@NonNull String key, Bundle value) {
        // The single exit point for this class's events.
        ReportBaseProvider.reportEvent(MyIconBaseApplication.getInstance(), key, value);
    }
}
