/*
 * Builds analytics events for the widget editing flow and passes each one, as an event name plus a
 * Bundle of strings, to ReportBaseProvider.reportEvent with the application instance. Public
 * methods either call the three-argument reportEvent, which wraps one key/value pair in a new
 * Bundle, or fill a Bundle themselves when the key or value has to be composed. Widget-type labels
 * come from getWidgetTypeStr and the two getWidgetTypeDetailedStr overloads, which all end in
 * getCurrentWidgetTypeStr. The class holds only constants and static methods, so there is no
 * shared state and calls can come in any order.
 */
package com.jaltatia.themeiconchanger.widget.reporter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.report.ReportBaseProvider;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;

import java.util.Locale;

/**
 * Only static members, so no instance is needed to report an event.
 */
public class WidgetEditReporter {

    // 点击选择图片按钮
    public static void reportClickAddPicture() {
        reportEvent(ReportEventName.Click, PageName.WidgetEditPage, "btn_add_picture");
    }

    // 选择了图片
    public static void reportSelectImage(boolean isOnline, String fromName) {
        Bundle params = new Bundle();
        // The source is appended to the key only when fromName is non-empty: fromName "crop" gives
        // key select_image_crop, while null or "" gives select_image. The value is online or
        // local.
        params.putString("select_image" + (TextUtils.isEmpty(fromName) ? "" : "_" + fromName), isOnline ? "online" : "local");
        reportEvent(ReportEventName.Click, params);
    }

    // 显示图片裁剪页
    public static void reportShowImageCrop() {
        // Show events use the fixed key page with a page name as the value, e.g. event show with
        // page=image_crop_page.
        reportEvent(ReportEventName.Show, PageName.PageAttr, PageName.ImageCropPage);
    }

    // 点击裁剪界面上的确定按钮
    public static void reportClickCropConfirm() {
        reportEvent(ReportEventName.Click, PageName.ImageCropPage, "btn_confirm");
    }

    public static void reportClickCropCancel() {
        reportEvent(ReportEventName.Click, PageName.ImageCropPage, "btn_cancel");
    }

    public static void reportSelectOnLineImg(String category, String cropOrEdit) {
        Bundle params = new Bundle();
        // Uses the same suffix rule as reportSelectImage: cropOrEdit "edit" gives key
        // select_online_img_edit, and empty gives select_online_img. The value is the category.
        params.putString("select_online_img" + (TextUtils.isEmpty(cropOrEdit) ? "" : "_" + cropOrEdit), category);
        reportEvent(ReportEventName.Click, params);
    }

    public static void reportShowImagePicker() {
        reportEvent(ReportEventName.Show, PageName.PageAttr, PageName.ImagePickerPage);
    }

    public static void reportShowImagePickerLocal() {
        reportEvent(ReportEventName.Show, PageName.PageAttr, PageName.ImagePickerLocalPage);
    }

    public static void reportShowImagePickerOnLine() {
        reportEvent(ReportEventName.Show, PageName.PageAttr, PageName.ImagePickerOnLinePage);
    }

    public static void reportClickDownloadOnLineImg(String category) {
        // The success report below uses the same key, so only the event name, click or success,
        // tells the two apart.
        reportEvent(ReportEventName.Click, "click_download_online_img", category);
    }

    public static void reportDownloadOnLineImgSuccess(String category) {
        reportEvent(ReportEventName.Success, "click_download_online_img", category);
    }

    public static void reportOnLineImgCategoryShow(String category) {
        reportEvent(ReportEventName.Show, "online_img_category_page", category);
    }

    // 点击打开字体列表
    public static void reportSelectFont(String fontName) {
        reportEvent(ReportEventName.Click, "select_font", fontName);
    }

    // 点击使用某个字体
    public static void reportDownloadFont(String fontName) {
        reportEvent(ReportEventName.Click, "download_font", fontName);
    }

    // 下载字体成功
    public static void reportDownloadFontSuccess(String fontName) {
        reportEvent(ReportEventName.Success, "download_font", fontName);
    }

    // 下载字体失败
    public static void reportDownloadFontFail(String fontName, String failTip) {
        // Unlike the success report, the font name moves into the key: fontName "abc" with failTip
        // "timeout" gives event fail with download_font_abc=timeout.
        reportEvent(ReportEventName.Fail, "download_font_" + fontName, failTip);
    }

    // 点击显示时间开关
    public static void reportClickShowSetTime(boolean checked) {
        // The value is checked or uncheck; the three switch reports below follow the same pattern
        // with their own keys.
        reportEvent(ReportEventName.Click, "show_set_time", checked? "checked": "uncheck");
    }

    // 添加显示星期
    public static void reportClickShowSetWeek(boolean checked) {
        reportEvent(ReportEventName.Click, "show_set_week", checked? "checked": "uncheck");
    }

    // 添加显示日期
    public static void reportClickShowSetDate(boolean checked) {
        reportEvent(ReportEventName.Click, "show_set_date", checked? "checked": "uncheck");
    }

    // 添加显示电量
    public static void reportClickShowSetPower(boolean checked) {
        reportEvent(ReportEventName.Click, "show_set_power", checked? "checked": "uncheck");
    }

    // 选择选中文字的颜色值
    public static void reportSelectTextColor(String hexColor) {
        reportEvent(ReportEventName.Click, "select_diy_text_color", hexColor);
    }

    // 点击按照类别收起或者展开小组件
    public static void reportClickWidgetCategory(String category, boolean isOpen) {
        Bundle params = new Bundle();
        // Category and state are joined into one value, e.g. category "clock" opened gives
        // click_widget_type=clock_open. A null category becomes the text null through Java string
        // concatenation.
        params.putString("click_widget_type", category + "_" + (isOpen? "open": "close"));
        reportEvent(ReportEventName.Click, params);
    }

    // 小组件编辑页面中点击黑暗/明亮风格
    public static void reportClickHandleColor(boolean isDark) {
        Bundle params = new Bundle();
        params.putString("click_handle_color", isDark? "dark": "light");
        reportEvent(ReportEventName.Click, params);
    }

    public static void reportSelectLoopInterval(String interval) {
        reportEvent(ReportEventName.Click, "select_loop_interval", interval);
    }

    public static void reportClickTimeUnit(String timeUnit) {
        reportEvent(ReportEventName.Click, "timer_count_time_unit", timeUnit);
    }

    public static void reportClickCountType(boolean isCountDown) {
        Bundle params = new Bundle();
        params.putString("timer_count_type", isCountDown? "countdown": "count_up");
        reportEvent(ReportEventName.Click, params);
    }

    public static void reportClickCountTime(boolean isEndTime) {
        Bundle params = new Bundle();
        params.putString("timer_count_time", isEndTime? "endTime": "startTime");
        reportEvent(ReportEventName.Click, params);
    }

    public static void reportReplaceLoverAvatar(boolean left) {
        Bundle params = new Bundle();
        params.putString("change_lover_avatar", left? "left": "right");
        reportEvent(ReportEventName.Click, params);
    }

    // 选择小组件样式
    public static void reportSelectWidgetStyle(WidgetType currentWidgetType, WidgetPreset preset,
                                               String styleName) {
        Bundle params = new Bundle();
        params.putString("select_widget_style", styleName);
        // Passes checkTimer true and checkCombination false, so a Timer is split into
        // CountdownTimer or CountUpTimer while a Combination stays plain Combination. A null
        // widget type adds the Custom- prefix.
        final String detailedType = getWidgetTypeDetailedStr(currentWidgetType, preset, true, false);
        params.putString("select_widget_style_type", detailedType);
        reportEvent(ReportEventName.Click, params);
    }

    public static void reportShowEditPage(WidgetType currentWidgetTypeUnwrap, WidgetPreset preset) {
        final String statisticsType = getWidgetTypeStr(currentWidgetTypeUnwrap, preset);
        // The type label goes into both the event name and the value. For a non-null type whose
        // preset has isFromPreset true, this gives event show_widget_edit_page_from_Preset with
        // widget_edit_page=Preset.
        reportEvent(ReportEventName.Show + "_widget_edit_page_from_" + statisticsType, PageName.WidgetEditPage, statisticsType);
    }

    public static void reportSelectGifFrame() {
        // Key and value are the same literal, so the event carries no other data; the GIF reports
        // below do the same.
        reportEvent(ReportEventName.Click, "select_gif_frame", "select_gif_frame");
    }

    public static void reportSelectLocalGif() {
        reportEvent(ReportEventName.Click, "select_local_gif", "select_local_gif");
    }

    public static void reportGifHelpDialogShow() {
        reportEvent(ReportEventName.Show, "gif_help_dialog_page", "gif_help_dialog_page");
    }

    public static void reportLocalGifPageShow() {
        reportEvent(ReportEventName.Show, "local_gif_page", "local_gif_page");
    }

    public static void reportAddGifClick() {
        reportEvent(ReportEventName.Click, "click_add_gif", "click_add_gif");
    }

    public static void reportAddGifSuccess(long gifFileSize, String gifWidthHeightStr) {
        Bundle params = new Bundle();
        // The size is converted from bytes to MiB with two decimals, and Locale.ENGLISH keeps the
        // decimal separator a dot whatever the device locale. For 1572864 bytes and "300x200" the
        // value is Size[1.50]~WH[300x200].
        params.putString("add_gif", "Size[" + String.format(Locale.ENGLISH, "%.2f", ((float)gifFileSize)/ (1024.f*1024.f))
                + "]~WH[" + gifWidthHeightStr + "]");
        reportEvent(ReportEventName.Success, params);
    }

    public static void reportLocalGifEmpty() {
        reportEvent(ReportEventName.Other, "not_have_local_gif", "not_have_local_gif");
    }

    /**
     * Public source labels that callers can pass as the from argument; nothing in this class reads
     * them.
     */
    public static final String PHOTO_FRAME_STORE_FROM_CROP = "from_image_frame_crop_page";
    public static final String PHOTO_FRAME_STORE_FROM_EDIT = "from_widget_edit_page";

    public static void reportClickPhotoFrameStore(String from) {
        reportEvent(ReportEventName.Click, "click_photo_frame_store", from);
    }

    public static void reportShowPhotoFrameStorePage() {
        reportEvent(ReportEventName.Show, PageName.PageAttr, "photo_frame_store_page");
    }

    public static void reportClickUsePhotoFrame(String from, String frameName) {
        Bundle params = new Bundle();
        // An empty or null frame name is reported as none, e.g. from_widget_edit_page~none.
        params.putString("click_photo_frame_btn_use", from
                + "~" + (TextUtils.isEmpty(frameName)? "none": frameName));
        reportEvent(ReportEventName.Click, params);
    }

    public static void reportSelectPhotoFrameOnCropPage(String frameName) {
        Bundle params = new Bundle();
        params.putString("select_photo_frame_on_crop", TextUtils.isEmpty(frameName)? "none": frameName);
        reportEvent(ReportEventName.Click, params);
    }

    public static void reportSelectPhotoFrameOnEdit(String frameName) {
        Bundle params = new Bundle();
        params.putString("select_photo_frame", TextUtils.isEmpty(frameName)? "none": frameName);
        reportEvent(ReportEventName.Click, params);
    }

    public static void reportClickTextShadow(WidgetPreset preset, boolean isAdd) {
        Bundle params = new Bundle();
        // Both flags are false, so the value is the raw enum name, such as Timer or Combination.
        // Whether the shadow was added or removed is carried by the key, not the value.
        final String statisticsType = getCurrentWidgetTypeStr(preset, false, false);
        final String eventName = isAdd? "click_has_shadow_btn": "click_not_shadow_btn";
        params.putString(eventName, statisticsType);
        reportEvent(ReportEventName.Click, params);
    }

    public static void reportClickSave(WidgetType type, WidgetPreset currentWidgetPreset,
                                       String styleName, boolean isCustomIcon) {

        // The event name is click_save_edit_widget_from_ plus the detailed label, e.g.
        // click_save_edit_widget_from_Preset or click_save_edit_widget_from_Custom-Step+Date.
        final String prefix = "click_" + ReportEventName.SaveEditWidget + "_from_";
        final String statisticsTypeDetailed = getWidgetTypeDetailedStr(type, currentWidgetPreset);

        Bundle params = new Bundle();
        String value;

        // currentWidgetPreset is dereferenced here, so it must be non-null. PhotoFrame and Image
        // widgets report their frame name, so an Image without a frame gives Image~pf_none.
        if (currentWidgetPreset.getWidgetType() == WidgetType.PhotoFrame
                || currentWidgetPreset.getWidgetType() == WidgetType.Image) {
            value = getCurrentWidgetTypeStr(currentWidgetPreset, true, true)
                    + "~pf_" + (TextUtils.isEmpty(currentWidgetPreset.getPhotoFrame())? "none": currentWidgetPreset.getPhotoFrame());
        } else if (currentWidgetPreset.getWidgetType() == WidgetType.LoverAvatar) {
            // LoverAvatar reports the name of its WidgetLayout enum constant instead of styleName.
            value = getCurrentWidgetTypeStr(currentWidgetPreset, true, true)
                    + "~Style[" + currentWidgetPreset.getStyle().name() + "]";
        } else {
            // Other types append styleName and the icon flag. A countdown Timer saved with style
            // "s1" and a custom icon gives CountdownTimer~s1~custom.
            StringBuilder builder = new StringBuilder();
            builder.append(getCurrentWidgetTypeStr(currentWidgetPreset, true, true))
                    .append("~")
                    .append(styleName)
                    .append("~")
                    .append(isCustomIcon? "custom": "default");
            value = builder.toString();
        }

        params.putString(ReportEventName.SaveEditWidget, value);
        // The Bundle holds the single key save_edit_widget with the composed value.
        reportEvent(prefix + statisticsTypeDetailed, params);
    }

    public static void reportSaveSuccess(WidgetType type, WidgetPreset currentWidgetPreset) {
        // Mirrors reportClickSave with the prefix success_ and the same value rules. The only
        // difference is the last branch, which reports just the type label, without style or icon
        // flag.
        final String prefix = "success_" + ReportEventName.SaveEditWidget + "_from_";
        final String statisticsTypeDetailed = getWidgetTypeDetailedStr(type, currentWidgetPreset);

        Bundle params = new Bundle();

        String value;
        if (currentWidgetPreset.getWidgetType() == WidgetType.PhotoFrame
                || currentWidgetPreset.getWidgetType() == WidgetType.Image) {
            value = getCurrentWidgetTypeStr(currentWidgetPreset, true, true)
                    + "~pf_" + (TextUtils.isEmpty(currentWidgetPreset.getPhotoFrame())? "none": currentWidgetPreset.getPhotoFrame());
        } else if (currentWidgetPreset.getWidgetType() == WidgetType.LoverAvatar) {
            value = getCurrentWidgetTypeStr(currentWidgetPreset, true, true)
                    + "~Style[" + currentWidgetPreset.getStyle().name() + "]";
        } else {
            value = getCurrentWidgetTypeStr(currentWidgetPreset, true, true);
        }

        params.putString(ReportEventName.SaveEditWidget, value);
        reportEvent(prefix + statisticsTypeDetailed, params);
    }

    /**
     * PageAttr is the key for show events whose value is one of the page names.
     */
    private static final class PageName {
        private static final String WidgetEditPage = "widget_edit_page";
        private static final String ImageCropPage = "image_crop_page";
        private static final String ImagePickerPage = "image_picker_page";
        private static final String ImagePickerLocalPage = "image_picker_local_page";
        private static final String ImagePickerOnLinePage = "image_picker_online_page";
        private static final String PageAttr = "page";
    }

    /**
     * SaveEditWidget is used both inside composed event names and as the parameter key of the two
     * save reports.
     */
    private static final class ReportEventName {
        private static final String SaveEditWidget = "save_edit_widget";
        private static final String Click = "click";
        private static final String Show = "show";
        private static final String Fail = "fail";
        private static final String Success = "success";
        private static final String Other = "other";
    }

    /**
     * Builds a one-entry Bundle; used wherever the parameter key is a fixed string.
     */
    private static void reportEvent(@NonNull String eventName, String paramKey, String paramValue) {
        Bundle params = new Bundle();
        params.putString(paramKey, paramValue);
        reportEvent(eventName, params);
    }

    private static void reportEvent(@NonNull String eventName, Bundle params) {
        // Every report in this class passes through here, with the application instance from
        // MyIconBaseApplication.getInstance().
        ReportBaseProvider.reportEvent(MyIconBaseApplication.getInstance(), eventName, params);
    }

    /**
     * Gives a short label: a null widget type gives Custom with no type suffix, isFromPreset gives
     * Preset, and otherwise the raw enum name, since both flags are false. preset is dereferenced
     * whenever the type is non-null.
     */
    private static String getWidgetTypeStr(WidgetType currentWidgetTypeUnwrap, @NonNull WidgetPreset preset) {
        if (currentWidgetTypeUnwrap == null) {
            return "Custom";
        } else if (preset.isFromPreset()) {
            return "Preset";
        }
        return getCurrentWidgetTypeStr(preset, false, false);
    }

    @NonNull
    private static String getWidgetTypeDetailedStr(WidgetType currentWidgetTypeUnwrap, WidgetPreset preset) {
        // Both flags are on, so Timer and Combination get their finer labels.
        return getWidgetTypeDetailedStr(currentWidgetTypeUnwrap, preset, true, true);
    }

    @NonNull
    private static String getWidgetTypeDetailedStr(WidgetType currentWidgetTypeUnwrap, @NonNull WidgetPreset preset,
                                                   boolean checkTimer, boolean checkCombination) {
        // The null-type check runs before isFromPreset, so a custom widget is never reported as
        // Preset and keeps its type after the prefix, e.g. Custom-CountUpTimer. A non-null type
        // with isFromPreset true returns Preset without any type.
        StringBuilder builder = new StringBuilder();
        if (currentWidgetTypeUnwrap == null) {
            builder.append("Custom-");
        } else if (preset.isFromPreset()) {
            return "Preset";
        }
        builder.append(getCurrentWidgetTypeStr(preset, checkTimer, checkCombination));
        return builder.toString();
    }

    private static String getCurrentWidgetTypeStr(@NonNull WidgetPreset preset, boolean checkTimer, boolean checkCombination) {
        // A null preset yields the text null instead of an exception.
        if (preset == null) {
            return "null";
        }
        final WidgetType widgetType = preset.getWidgetType();
        String statisticsType;
        // Timer is split by its countdown flag only when checkTimer is set; otherwise it falls
        // through to the enum name.
        if (checkTimer && widgetType == WidgetType.Timer) {
            statisticsType = preset.isCountdown()? "CountdownTimer": "CountUpTimer";
        } else if (checkCombination && widgetType == WidgetType.Combination) {
            WidgetLayout widgetStyle = preset.getStyle();
            // Four date layouts map to Step+Date and four time layouts to Step+Time. Every other
            // Combination layout maps to Step+CalendarY.
            if (widgetStyle == WidgetLayout.Combination_Date_Left_Top_V
                    || widgetStyle == WidgetLayout.Combination_Date_Right_Top
                    || widgetStyle == WidgetLayout.Combination_Date_Left_Top_H
                    || widgetStyle == WidgetLayout.Combination_Date_Bottom_Center) {
                statisticsType = "Step+Date";
            } else if (widgetStyle == WidgetLayout.Combination_Time_Bottom
                    || widgetStyle == WidgetLayout.Combination_Time_Top_Center
                    || widgetStyle == WidgetLayout.Combination_Time_Left_Top
                    || widgetStyle == WidgetLayout.Combination_Time_Right_Top) {
                statisticsType = "Step+Time";
            } else {
                statisticsType = "Step+CalendarY";
            }
        } else {
            // Any other type, or a Timer or Combination whose flag is off, uses the WidgetType
            // constant name.
            statisticsType = widgetType.name();
        }
        return statisticsType;
    }

}
