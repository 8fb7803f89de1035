/*
 * Reports user actions on the DIY icon, import and icon-group screens as named events, each with a
 * Bundle of parameters. Each public method picks an event name and builds its Bundle in one of
 * three ways: through p.d, by handing a new Bundle to a_2.s, or with putString directly. It then
 * passes both to the private reportEvent, which forwards them to ReportBaseProvider.reportEvent
 * along with the application instance. The class keeps no mutable state, so the methods can be
 * called in any order.
 */
package com.jaltatia.themeiconchanger.diy.report;

import android.os.Bundle;
import android.support.v4.media.p;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.internal.client.a_2;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.report.ReportBaseProvider;
import com.jaltatia.themeiconchanger.tools.MIZipManager;

/**
 * Holds only static methods; each one sends a single event and returns nothing.
 */
public class MIDiyIconsReporter {

    /**
     * Image import
     */

    public static void reportImportButtonClick() {
        // Several methods share the generic event name "click" and differ only in the values given
        // to p.d, so the event name alone does not tell which button was pressed.
        reportEvent("click", p.d("click_import_done_btn", "import_data_page"));
    }

    public static void reportImportImageClick() {
        reportEvent("click", p.d("click_import_img", "import_data_page"));
    }

    public static void reportImportSuccess(String from) {
        Bundle bundle = new Bundle();
        // This a_2.s call is the only thing that fills the bundle before it is sent under
        // "import_data_success"; from is passed through unchecked, including null.
        a_2.s("import_data_page_", from, bundle, "import_data_success");
        reportEvent("import_data_success", bundle);
    }


    public static void reportImportFailed(int resultCode) {
        Bundle bundle = new Bundle();
        // MIZipManager.getErrorMsg turns the numeric result code into text before reporting, and
        // the event goes out under the generic name "fail".
        a_2.s("import_data_page_", MIZipManager.getErrorMsg(resultCode), bundle, "import_data_fail");
        reportEvent("fail", bundle);
    }

    public static void reportImportZipClick() {
        reportEvent("click", p.d("click_import_zip_btn", "import_data_page"));

    }

    /**
     * Save to icon-pack
     */
    public static void reportSaveToIconGroupClick(String from) {
        // Maps the source screen to a btn value: null or "" gives "diy_icon_group_save_btn",
        // "import_images" gives "import_data_image" and "import_zip" gives "import_data_zip". Any
        // other value leaves btn null, and the event is still sent with a null "btn".
        String btn = null;
        // TextUtils.isEmpty is true for both null and "", so this check has to come first;
        // TextUtils.equals below also accepts null without throwing.
        if (TextUtils.isEmpty(from)) {
            btn = "diy_icon_group_save_btn";
        } else if (TextUtils.equals(from, "import_images")) {
            btn = "import_data_image";
        } else if (TextUtils.equals(from, "import_zip")) {
            btn = "import_data_zip";
        }
        Bundle bundle = new Bundle();
        bundle.putString("btn", btn);
        reportEvent("click_diy_icon_group_save_btn", bundle);
    }

    public static void reportCreateDIYGroup(String btn) {
        // Sends the same event name as reportSaveToIconGroupClick, but the caller supplies the btn
        // value directly instead of having it derived from a source screen.
        reportEvent("click_diy_icon_group_save_btn", p.d("btn", btn));
    }

    public static void reportInputIconGroupName() {
        reportEvent("input", p.d("input_diy_icon_group_name", "input_diy_icon_group_name"));
    }

    // Opened from the home page
    public static final String FROM_HOME = "home_page";
    // Opened from my icon page
    public static final String FROM_MY_ICON = "my_icon_page";
    // Opened from my icon group
    public static final String FROM_MY_ICON_GROUP = "my_icon_group";

    public static void reportDIYIconPageShow(String from) {
        Bundle bundle = new Bundle();
        // from is used unchanged, so a null or unexpected source still produces a "show" event.
        a_2.s("from_", from, bundle, "diy_icon_page");
        reportEvent("show", bundle);
    }

    public static void reportAdjustIconSize() {
        reportEvent("select", p.d("adjust_icon_size", "diy_icon_page"));
    }

    public static void reportSelectDiyIconPattern(String pattern) {
        Bundle bundle = new Bundle();
        a_2.s("on_", pattern, bundle, "select_diy_icon_pattern");
        reportEvent("select", bundle);
    }

    public static void reportDIYAddBgBtnClick(String bg) {
        Bundle bundle = new Bundle();
        a_2.s("on_", bg, bundle, "diy_icon_page");
        reportEvent("click_diy_add_bg_btn", bundle);
    }

    public static final String TAB_LOCAL_IMAGE = "tab_localImg";
    public static final String TAB_COLOR = "tab_color";

    public static void reportSelectLocalImage() {
        reportEvent("select", p.d("click_diy_select_image", "diy_select_image"));

    }

    public static void reportSelectImageConfirmClick() {
        reportEvent("click_diy_select_image_next_btn",
                p.d("click_diy_select_image_next", "diy_select_image_next"));
    }

    public static void reportSelectFilterColor() {
        reportEvent("select", p.d("select_diy_filter_color", "select_diy_filter_color"));
    }

    public static void reportSelectOutLightColor() {
        reportEvent("select", p.d("select_out_light_color", "diy_icon_page"));
    }

    public static void reportDIYIconBtnClick(String id) {
        Bundle bundle = new Bundle();
        a_2.s("from_", id, bundle, "click_diy_icon_btn");
        reportEvent("click_diy_icon_btn", bundle);
    }

    public static void reportLoadIconSuccess(String groupId, String iconId) {
        Bundle bundle = new Bundle();
        // Group and icon ids are joined with an underscore: groupId "g1" and iconId "7" give
        // "g1_7". A null id is concatenated as the text "null".
        bundle.putString("load_icon_success", groupId + "_" + iconId);
        reportEvent("load_icon_success", bundle);
    }

    public static void reportLoadIconRequest(String groupId, String iconId) {
        Bundle bundle = new Bundle();
        bundle.putString("load_icon_request", groupId + "_" + iconId);
        // The request is sent under the generic "other" event, while success and failure use
        // "load_icon_success" and "fail".
        reportEvent("other", bundle);
    }

    public static void reportLoadIconFailed(String groupId, String iconId, int errorCode) {
        Bundle bundle = new Bundle();
        // The error code is appended as a third part, so groupId "g1", iconId "7" and errorCode 3
        // give "g1_7_3".
        bundle.putString("load_icon_failed", groupId + "_" + iconId + "_" + errorCode);
        reportEvent("fail", bundle);
    }

    public static void reportDiyIconSaveBtnClick() {
        reportEvent("click_diy_icon_save_btn", p.d("btn", "click_diy_icon_save_btn"));
    }

    public static void reportSelectIconGroup() {
        reportEvent("select", p.d("select_diy_icon_group", "select_diy_icon_group"));
    }

    public static void reportSelectDiyIconPatternColor(String pattern) {
        Bundle bundle = new Bundle();
        a_2.s("on_", pattern, bundle, "select_diy_icon_pattern_color");
        reportEvent("select", bundle);
    }

    public static void reportSelectDiyTextColor(String color) {
        Bundle bundle = new Bundle();
        a_2.s("on_", color, bundle, "select_diy_text_color");
        reportEvent("select", bundle);
    }

    public static void reportInputDiyText(String text) {
        Bundle bundle = new Bundle();
        // The user's typed text is passed on as given, with no trimming or length limit applied
        // here.
        a_2.s("on_", text, bundle, "input_diy_text");
        reportEvent("input", bundle);
    }

    public static void reportSelectBgColor() {
        reportEvent("select", p.d("click_diy_select_bgcolor", "diy_select_bg_color"));
    }

    public static void reportSelectBgColorCount() {
        reportEvent("select", p.d("click_diy_select_bgcolor_count", "diy_select_bg_color_count"));
    }

    public static void reportSelectBgColorDoneClick() {
        reportEvent("click_diy_select_bgcolor_done_btn",
                p.d("click_diy_select_bgcolor_done", "diy_select_bgcolor_done"));
    }

    public static void reportMyIconGroupClick() {
        reportEvent("click", p.d("click_my_diy_icon_group", "into_detail"));
    }

    public static void reportMyIconShareBtnClick() {
        reportEvent("click_share_btn", p.d("click_share_btn", "my_icon_page"));
    }

    public static void reportMyIconShareImageClick() {
        reportEvent("click", p.d("click_share_img_btn", "my_icon_page"));
    }

    public static void reportMyIconImportBtnClick() {
        reportEvent("click_import_icons_btn", p.d("click_import_icons_btn", "my_icon_page"));
    }

    public static void reportMyIconImportZipClick() {
        reportEvent("click", p.d("click_share_zip_btn", "my_icon_page"));
    }

    public static void reportMyIconGroupAddBtnClick() {
        reportEvent("click", p.d("click_my_diy_icon_group_add_btn", "add_diy_icons_to_group"));
    }

    public static void reportMyIconGroupUseClick() {
        reportEvent("click_my_diy_icon_group_use_btn", p.d("btn", "apply_all_icons_btn"));
    }

    public static void reportMyIconGroupShow() {
        reportEvent("show", p.d("page", "my_icon_page"));
    }

    /**
     * Every method above ends here; the context comes from the application singleton, so callers
     * never pass one.
     */
    private static void reportEvent(@NonNull String eventName, Bundle bundle) {
        ReportBaseProvider.reportEvent(MyIconBaseApplication.getInstance(), eventName, bundle);
    }
}
