/*
 * Defines named string and integer constants and nothing else: no state, no methods and no code
 * that runs. Most strings are lower-case words joined by underscores. They fall into families by
 * name prefix: KEY_, PARAMS_ or PAR_, VALUE_, EVENT_ and LABEL_. A prefix does not fix the value's
 * own form, and several names share one value. Each field is a compile-time constant, so Java
 * copies its value into every class that reads it, and a changed value reaches only the classes
 * that are recompiled.
 */
package com.jaltatia.themeiconchanger.report;

/**
 * As an interface holding only constant fields, it cannot be instantiated, and every field is
 * implicitly public, static and final. A class that implements it can use every name unqualified,
 * which also places all of these names in that class's scope.
 */
public interface ReportConstants {

    /**
     * These two values are bare single words with no prefix, unlike nearly every other string
     * here. Code telling them apart can rely only on plain string equality, with "icon" and
     * "theme" as the only two values.
     */
    String REWARDAD_DIALOG_ICON = "icon";
    String REWARDAD_DIALOG_THEME = "theme";

    /**
     * The six error codes run in steps of one from 4096 up to 4101, so all of them are distinct. A
     * new code at 4102 keeps the run unbroken and collision-free, while reusing any value from
     * 4096 to 4101 would make two names compare equal.
     */
    int ERROR_DEFAULT_CODE = 4096;
    int ERROR_SOCKET_TIME_OUT = 4097;
    int ERROR_UNKNOWN_HOST = 4098;
    int ERROR_NET_DATA_IS_NULL = 4099;
    int ERROR_GLIDE_LOAD = 4100;
    int ERROR_JSON = 4101;

    /**
     * None of the EVENT_ values carries an "event_" prefix. The prefix exists only in the Java
     * name, so the value alone does not show which family a name came from.
     */
    String EVENT_CLICK_ADD_GIF = "click_add_gif";
    String EVENT_ADD_GIF = "add_gif";
    String EVENT_LOCAL_GIF_EMPTY = "not_have_local_gif";
    String EVENT_START_UNZIP_PKG = "start_unzip_zip_package";
    // 用户选择的一帧GIF
    String EVENT_SELECT_GIF_FRAME = "select_gif_frame";
    String EVENT_SELECT_LOCAL_GIF = "select_local_gif";
    String EVENT_LAUNCH_TO_SYSTEM_PICKER = "launch_to_system_picker";
    // 用户选择的一个轮播时长
    String EVENT_SELECT_LOOP_INTERVALS = "select_loop_interval";


    // 动态GIF 帮助页面的唯一id
    String LABEL_GIF_HELP_DIALOG = "gif_help_dialog_page";

    /**
     * Sign-in reporting uses a KEY_, a PARAMS_ and a VALUE_ name per outcome, such as
     * KEY_SIGN_SUC, PARAMS_SIGN_SUC and VALUE_SIGN_SUC, each holding a distinct string.
     */
    String KEY_SIGN_SUC = "key_sign_suc";//签到成功

    String KEY_SIGN_FAIL = "key_sign_fail";
    String KEY_FAST_SIGN = "key_fast_sign";
    String PARAMS_SIGN_SUC = "params_sign_suc";
    String PARAMS_SIGN_FAIL = "params_sign_fail";
    String PARAMS_FAST_SIGN = "params_fast_sign";
    /**
     * The value reads "continuous" where the field name reads "FAST", so searching the strings for
     * "fast" will not find this one.
     */
    String VALUE_FAST_SIGN = "value_continuous_sign";
    /**
     * VALUE_SIGN_SUC, VALUE_SIGN_FAIL and VALUE_LOAD_SIGN_INFO_FAIL end in an underscore, unlike
     * VALUE_FAST_SIGN. Appending "3" to VALUE_SIGN_SUC gives "value_sign_suc_3", while the same
     * append to VALUE_FAST_SIGN gives "value_continuous_sign3".
     */
    String VALUE_SIGN_SUC = "value_sign_suc_";
    String VALUE_SIGN_FAIL = "value_sign_fail_";
    String KEY_LOAD_SIGN_INFO_FAIL = "key_load_sign_info_fail";
    String PARAMS_LOAD_SIGN_INFO_FAIL = "params_load_sign_info_fail";
    String VALUE_LOAD_SIGN_INFO_FAIL = "value_load_sign_info_fail_";
    /**
     * These KEY_ values lack the "key_" that KEY_SIGN_SUC holds, and KEY_WX_LOGIN_CONFIRM_BTN's
     * value starts "wx_dialog". A name's prefix therefore does not predict the start of its
     * string.
     */
    String KEY_WX_LOGIN_SUC = "wx_login_suc";//微信登录成功
    String KEY_WX_LOGIN_FAIL = "wx_login_fail";//微信登录失败
    String KEY_WX_LOGIN_DIALOG = "wx_login_dialog";//微信登录弹窗展示次数
    String KEY_WX_LOGIN_CONFIRM_BTN = "wx_dialog_login_btn";//弹窗确认登录
    /**
     * These strings pair by words with KEY_UNLOCK_SUCCESS and KEY_UNLOCK_FAIL further down, but
     * all five values differ from one another.
     */
    String PARAMS_UNLOCK_SUCCESS = "params_unlock_success";
    String PARAMS_UNLOCK_FAIL = "params_unlock_fail";
    String VALUE_UNLOCK_FAIL = "value_unlock_fail";

    /**
     * These PAR_ names hold values that begin "par_", not "params_" like most PARAMS_ names.
     */
    String PAR_BIND_CLICK = "par_bind_click";
    String PAR_BIND_LOGIN_SHOW = "par_bind_login_show";
    String PAR_BIND_SUC = "par_bind_suc";


    /**
     * SET_LOCK_WALLPAPER holds "lock_wallpaper" with no "set_", so a prefix test on "set_" matches
     * SET_THEME, SET_WALLPAPER and SET_ICON but not this one.
     */
    String SET_THEME = "set_theme";
    String SET_WALLPAPER = "set_wallpaper";//设置壁纸
    String SET_LOCK_WALLPAPER = "lock_wallpaper";
    String SET_ICON = "set_icon";//设置图标
    String LOCK_BTN = "lock_btn";

    /**
     * "type" is a single generic word, so any other name that ever holds "type" would be equal to
     * this one.
     */
    String PARAM_TYPE = "type";
    String PARAM_LOCK_SCREEN_WALLPAPER_NAME = "lock_screen_wallpaper_name";



    String KEY_LOAD_ICON_REQUEST = "load_icon_request";
    String KEY_LOAD_ICON_SUCCESS = "load_icon_success";
    String KEY_LOAD_ICON_FAILED = "load_icon_failed";
    String KEY_LOAD_THEME_SUCCESS = "load_theme_success";
    String KEY_LOAD_THEME_FAILED = "load_theme_failed";
    String KEY_LOAD_THEME_CATEGORY_REQUEST = "load_theme_category_request";
    String KEY_LOAD_THEME_CATEGORY_SUCCESS = "load_theme_category_success";
    String KEY_LOAD_THEME_CATEGORY_FAILED = "load_theme_category_failed";
    /**
     * This string is identical to EVENT_SET_THEME_SUCCESS, so any code comparing or keying by
     * value treats the two names as one.
     */
    String KEY_SET_THEME_SUCCESS = "set_theme_success";
    String KEY_CREATE_SHORTCUT_SUCCESS = "create_shortcut_success";
    /**
     * The value is "new_select_icons_done_btn", which shares no words with the field name.
     * Matching on the string needs this exact text.
     */
    String KEY_CREATE_MY_DIY_GROUP = "new_select_icons_done_btn";
    String KEY_ADD_LOCAL_IMAGE_SUCCESS = "add_local_image_success";
    String KEY_DAY_SIGN_DIALOG = "key_day_sign_dialog";//每日签到弹窗展示次数
    String KEY_COLLECT_BTN = "key_collect_btn";//点击收藏次数
    String KEY_COLLECT_SUC = "key_collect_suc";//点击收藏成功次数
    String PARAMS_COLLECT_BTN = "params_collect_btn";
    String PARAMS_COLLECT_SUC = "params_collect_suc";
    String PARAMS_COLLECT_FAIL = "params_collect_fail";
    String PARAMS_CANCEL_COLLECT_BTN = "params_cancel_collect_btn";
    String PARAMS_CANCEL_COLLECT_SUC = "params_cancel_collect_suc";
    String PARAMS_CANCEL_COLLECT_FAIL = "params_cancel_collect_fail";
    /**
     * Voucher reporting is split across KEY_ names here and PARAM_ and VALUE_ names below.
     * VALUE_VOUCHER_MATER_SUC ends in an underscore so that a suffix can follow it.
     */
    String KEY_VOUCHER_MATER_SUC = "key_voucher_mater_suc";
    String KEY_REWARDAD_DIALOG_SHOW = "key_rewardad_dialog_show";
    String KEY_REWARDAD_DIALOG_CLICK = "key_rewardad_dialog_click";
    String KEY_VOUCHER_SUC = "key_sign_voucher_suc";//签到卡

    String KEY_UNLOCK_SUCCESS = "key_unlock_success";
    String KEY_UNLOCK_FAIL = "key_unlock_fail";

    /**
     * These three discount-dialog keys have PAR_ counterparts near the end whose values start
     * "par_discount", so the two sets never share a string.
     */
    String KEY_DISCOUNT_DIALOG_SHOW = "key_discount_dialog_show";  //折扣弹窗曝光

    String KEY_DISCOUNT_DIALOG_BTN_CLICK = "key_discount_dialog_btn_click";  //折扣弹窗按钮点击


    String KEY_DISCOUNT_DIALOG_SUB_SUC = "key_discount_dialog_sub_suc";  //折扣弹窗订阅成功


    String PAR_COLLECT_THEME_SUC = "par_collect_theme_suc";
    /**
     * Despite the name, the value is the generic "params_method", and it does not start with
     * "par_collect_theme" like its neighbours.
     */
    String PAR_COLLECT_THEME_DISMISS = "params_method";
    String PAR_COLLECT_THEME_BTN_CLICK = "par_collect_theme_btn_click";
    String PAR_COLLECT_THEME_SHOW = "par_collect_theme_show";
    String PAR_COLLECT_THEME_AD_SHOW = "par_collect_theme_ad_show";
    String PAR_COLLECT_THEME_AD_FINISH = "par_collect_theme_ad_finish";
    /**
     * Both values end in an underscore. Appending "7" to VALUE_COLLECT_BTN gives
     * "value_collect_btn_7".
     */
    String VALUE_COLLECT_SUC = "value_collect_suc_";
    String VALUE_COLLECT_BTN = "value_collect_btn_";
    /**
     * These two VALUE_ names hold strings beginning "par_collect_theme", the same stem as the PAR_
     * names above, though every value stays distinct.
     */
    String VALUE_COLLECT_THEME_BTN_DISMISS = "par_collect_theme_btn_dismiss";
    String VALUE_COLLECT_THEME_BACK_DISMISS = "par_collect_theme_back_dismiss";
    String PARAMS_REWARDAD_DIALOG_CLICK = "params_rewardad_dialog_click";
    String PARAMS_REWARDAD_DIALOG_SHOW = "params_rewardad_dialog_show";
    String VALUE_REWARDAD_DIALOG_CLICK = "value_rewardad_dialog_click";
    String VALUE_REWARDAD_DIALOG_SHOW = "value_rewardad_dialog_show";

    String PARAM_VOUCHER_MATER_SUC = "param_voucher_mater_suc";
    String VALUE_VOUCHER_MATER_SUC = "value_voucher_mater_suc_";
    String PARAM_VOUCHER_MATER_FAIL = "param_voucher_mater_fail";
    String PARAM_VOUCHER_SUC = "param_sign_voucher_suc";
    String PARAM_CLICK_VOUCHER_ENTRANCE = "param_click_voucher_entrance";
    String PARAM_CLICK_FAST_VOUCHER_ENTRANCE = "param_click_fast_voucher_entrance";
    String PARAM_VOUCHER_DIALOG_CONFIRM_CLICK = "param_voucher_dialog_confirm_click";
    String PARAM_VOUCHER_DIALOG_VOUCHER_CLICK = "param_voucher_dialog_voucher_click";


    /**
     * The value shortens "SHOW_FINISH" to "sf", as KEY_REWARD_DIALOG_AD_SF does below, so a text
     * search for "finish" misses both.
     */
    String KEY_REWARD_AD_CLICK = "key_reward_ad_click";
    String KEY_REWARD_AD_SHOW = "key_reward_ad_show";
    String KEY_REWARD_AD_SHOW_FINISH = "key_reward_ad_sf";


    String KEY_SEARCH_ENTRANCE = "key_search_entrance";
    String PARAMS_SEARCH_ENTRANCE = "params_search_entrance";
    String VALUE_SEARCH_RESULT_FAIL = "value_search_result_fail_";
    /**
     * "page", "btn", "show" and "event" are bare single words with no family prefix. KEY_SHOW sits
     * among SUBKEY_ names yet uses the KEY_ prefix.
     */
    String SUBKEY_PAGE = "page";
    String SUBKEY_BTN = "btn";
    String KEY_SHOW = "show";
    String SUBKEY_EVENT = "event";

    String KEY_CLICK_VOUCHER_ENTRANCE = "key_click_voucher_entrance";
    String KEY_CLICK_FAST_VOUCHER_ENTRANCE = "key_click_fast_voucher_entrance";

    String KEY_REWARD_DIALOG_CLICK = "key_reward_dialog_click";
    String KEY_REWARD_DIALOG_SHOW = "key_reward_dialog_show";
    String KEY_REWARD_DIALOG_LOCK_SUC = "key_reward_dialog_lock_suc";
    String KEY_REWARD_DIALOG_AD_SHOW = "key_reward_dialog_ad_show";
    String KEY_REWARD_DIALOG_AD_SF = "key_reward_dialog_ad_sf";

    /**
     * PARAMS_REWARD_DIALOG_EN ends in an underscore and spells out "source", unlike its name, so
     * it reads as a prefix. Appending "home" gives "params_reward_dialog_source_home".
     */
    String PARAMS_REWARD_AD_SOURCE = "params_reward_ad_source";
    String PARAMS_REWARD_DIALOG_EN = "params_reward_dialog_source_";
    String PARAMS_DAY_SIGN_DIALOG = "params_day_sign_dialog";

    String VALUE_DAY_SIGN_DIALOG = "value_day_sign_dialog_";
    /**
     * The custom interstitial group follows the same PARAMS_, VALUE_, KEY_ triple as the theme
     * group marked below, with only the "custom" or "theme" word differing.
     */
    String PARAMS_CUSTOM_INTER_AD_SHOW = "params_custom_inter_ad_show";
    String VALUE_CUSTOM_INTER_AD_SHOW = "value_custom_inter_ad_show";
    String KEY_CUSTOM_INTER_AD_SHOW = "key_custom_inter_ad_show";



    //////////////// 插屏广告：start
    String KEY_THEME_INTER_AD_SHOW = "key_theme_inter_ad_show";
    String PARAMS_THEME_INTER_AD_SHOW = "params_theme_inter_ad_show";
    String VALUE_THEME_INTER_AD_SHOW = "value_theme_inter_ad_show";
    //////////////// 插屏广告：end


    String KEY_THEME_PREVIEW_SHOW = "key_theme_preview_show";
    /**
     * The value has no "key_" prefix, unlike the KEY_THEME_PREVIEW_SHOW line above.
     */
    String KEY_SELECT_OUT_LIGHT_COLOR = "select_out_light_color";
    String PARAMS_THEME_PREVIEW_SHOW = "params_theme_preview_show";
    /**
     * The value reads "params_theme_award_set_btn" and omits "preview", which is in the field
     * name.
     */
    String PARAMS_THEME_PREVIEW_AWARD_SET = "params_theme_award_set_btn";


    //开屏广告
    String KEY_SPLASH_AD_REQUEST = "splash_ad_request";
    /**
     * Five placements repeat one five-step set: request, load_ok, load_err, show_succ and click.
     * Each has its own value stem: splash_ad, home_ic_ad, home_th_ad, ic_list_ad and th_list_ad.
     */
    String KEY_SPLASH_AD_LOAD_OK = "splash_ad_load_ok";
    String KEY_SPLASH_AD_LOAD_ERR = "splash_ad_load_err";
    String KEY_SPLASH_AD_SHOW_SUCC = "splash_ad_show_succ";
    String KEY_SPLASH_AD_CLICK = "splash_ad_click";

    String KEY_HOME_IC_AD_REQUEST = "home_ic_ad_request";
    String KEY_HOME_IC_AD_LOAD_OK = "home_ic_ad_load_ok";
    String KEY_HOME_IC_AD_LOAD_ERR = "home_ic_ad_load_err";
    String KEY_HOME_IC_AD_SHOW_SUCC = "home_ic_ad_show_succ";
    String KEY_HOME_IC_AD_CLICK = "home_ic_ad_click";

    String KEY_HOME_TH_AD_REQUEST = "home_th_ad_request";
    String KEY_HOME_TH_AD_LOAD_OK = "home_th_ad_load_ok";
    String KEY_HOME_TH_AD_LOAD_ERR = "home_th_ad_load_err";
    String KEY_HOME_TH_AD_SHOW_SUCC = "home_th_ad_show_succ";
    String KEY_HOME_TH_AD_CLICK = "home_th_ad_click";

    String KEY_IC_LIST_AD_REQUEST = "ic_list_ad_request";
    String KEY_IC_LIST_AD_LOAD_OK = "ic_list_ad_load_ok";
    String KEY_IC_LIST_AD_LOAD_ERR = "ic_list_ad_load_err";
    String KEY_IC_LIST_AD_SHOW_SUCC = "ic_list_ad_show_succ";
    /**
     * The click values add an extra "ic" ("ic_list_ic_ad_click"), so they do not follow the stem
     * of their group's other four values.
     */
    String KEY_IC_LIST_IC_AD_CLICK = "ic_list_ic_ad_click";

    String KEY_TH_LIST_AD_REQUEST = "th_list_ad_request";
    String KEY_TH_LIST_AD_LOAD_OK = "th_list_ad_load_ok";
    String KEY_TH_LIST_AD_LOAD_ERR = "th_list_ad_load_err";
    String KEY_TH_LIST_AD_SHOW_SUCC = "th_list_ad_show_succ";
    /**
     * This value also contains "ic_ad_click", so a suffix test on "ic_ad_click" matches both list
     * click keys as well as KEY_HOME_IC_AD_CLICK.
     */
    String KEY_TH_LIST_IC_AD_CLICK = "th_list_ic_ad_click";


    /**
     * Two bare values with no family prefix.
     */
    String KEY_FOLLOW_US = "follow_us";
    String KEY_ALIVE = "alive";


    String KEY_SEARCH_RESULT_SUC = "key_search_result_suc";
    String KEY_SEARCH_BTN = "key_search_btn";
    String PARAMS_SEARCH_BTN = "params_search_btn";
    String PARAMS_SEARCH_RESULT_SUC = "params_search_result_suc";
    String PARAMS_SEARCH_RESULT_FAIL = "params_search_result_fail";
    /**
     * The whole value is "value_", so it can act only as a prefix. Appending "abc" yields
     * "value_abc".
     */
    String VALUE_COLLECT_THEME_SUC = "value_";


    /**
     * This string equals KEY_SET_THEME_SUCCESS, so the two names cannot be told apart by value.
     */
    String EVENT_SET_THEME_SUCCESS = "set_theme_success";
    String EVENT_CREATE_SHORTCUT_FAIL = "create_shortcut_fail";//创建桌面图标失败
    /**
     * KEY_CLICK_DIY_ICON_BTN and KEY_CLICK_DIY_ICON_SAVE_BTN hold the same strings as
     * EVENT_CLICK_DIY_ICON_BTN and EVENT_CLICK_DIY_ICON_SAVE_BTN further down.
     */
    String KEY_CLICK_DIY_ICON_BTN = "click_diy_icon_btn";
    String KEY_CLICK_DIY_ICON_SAVE_BTN = "click_diy_icon_save_btn"; //保存自定义
    String KEY_CLICK_SELECT_IMAGE_NEXT_BTN = "click_diy_select_image_next_btn";
    String KEY_CLICK_SELECT_COLOR_DONE_BTN = "click_diy_select_bgcolor_done_btn";
    String KEY_CLICK_DIY_ADD_BG_BTN = "click_diy_add_bg_btn";
    String KEY_CLICK_DIY_ICON_GROUP_SAVE_BTN = "click_diy_icon_group_save_btn";
    String KEY_CLICK_CUSTOM_BTN_USE = "click_custom_btn_use";
    String KEY_CLICK_MY_DIY_ICON_GROUP_USE_BTN = "click_my_diy_icon_group_use_btn";
    String KEY_CLICK_IMPORT_ICONS_BTN = "click_import_icons_btn";  //导入按钮
    String KEY_CLICK_ICONS_DETAIL_BTN_USE = "click_icons_detail_btn_use"; //图标详情使用
    String KEY_CLICK_USE_NOW_BTN = "click_use_now_btn"; //现在使用点击
    /**
     * These two hold the same strings as EVENT_CLICK_HOME_THEME_ITEM and
     * EVENT_CLICK_HOME_ICONS_ITEM near the end of the interface.
     */
    String KEY_CLICK_HOME_THEME_ITEM = "click_home_theme_item";
    String KEY_CLICK_HOME_ICONS_ITEM = "click_home_icons_item";
    String KEY_CLICK_IMPORT_ZIP = "click_import_zip_btn";
    String KEY_CLICK_IMPORT_BUTTOM = "click_import_done_btn";
    String KEY_SHOW_ICONS_CUSTOM = "show_icons_custom_page";
    String KEY_SHOW_SMALL_WIDGET_PAGE = "show_small_widget_page";
    String KEY_SHOW_ICONS_DETAIL = "show_icons_detail_page";
    String KEY_SHOW_THEME_DETAIL = "show_theme_detail_page";
    String KEY_SHOW_SUB_DETAIL = "show_sub_detail_page";
    String EVENT_CLICK_SELECT_IMAGE_BTN = "click_btn_select_image";
    String KEY_CLICK_IMPORT_IMAGE = "click_import_img";
    /**
     * These six are plain outcome or action words with no family prefix, unlike the page-specific
     * keys around them.
     */
    String KEY_SUCCESS = "success";
    String KEY_FAIL = "fail";
    String KEY_CLICK = "click";
    String KEY_SELECT = "select";
    String KEY_OTHER = "other";
    String KEY_INPUT = "input";
    String KEY_ADJUST_ICON_SIZE = "adjust_icon_size";
    String EVENT_CHANGE_JIGSAW_BG = "change_jigsaw_background";
    String EVENT_CHANGE_JIGSAW_EDGE = "change_jigsaw_edge";
    String EVENT_CHANGE_LOVER_AVATAR = "change_lover_avatar";
    String EVENT_SELECT_TEXT_COLOR = "select_diy_text_color";
    String EVENT_SELECT_FILTER_COLOR = "select_diy_filter_color";


    String EVENT_SET_THEME_FAIL = "set_theme_fail";
    String EVENT_SUCCESS_SHARE_WIDGET = "share_widget_success";
    String EVENT_SELECT_WIDGET_STYLE = "select_widget_style";
    String EVENT_SELECT_JIGSAW_TEMPLATE = "select_jigsaw_template";
    String EVENT_CLICK_WIDGET_STYLE_CATEGORY = "click_widget_type";
    String EVENT_SELECT_WIDGET_STYLE_TYPE = "select_widget_style_type";
    String EVENT_CLICK_SWITCH_IMAGE_EDIT_RECT = "click_switch_img_edit_rect";
    String EVENT_CLICK_INPUT_TEXT = "click_widget_input_text";
    /**
     * These three values end in an underscore for a source suffix. Appending "home" to
     * KEY_SHOW_WIDGET_EDIT_PAGE_FROM gives "show_widget_edit_page_from_home".
     */
    String KEY_CLICK_SAVE_EDIT_WIDGET_FROM = "click_save_edit_widget_from_";
    String KEY_SUCCESS_SAVE_EDIT_WIDGET_FROM = "success_save_edit_widget_from_";
    String KEY_SHOW_WIDGET_EDIT_PAGE_FROM = "show_widget_edit_page_from_";
    String EVENT_CLICK_SAVE = "save_edit_widget";
    String EVENT_SELECT_IMAGE = "select_image";
    String EVENT_CLICK_SHARE_WIDGET = "click_share_widget";
    String KEY_CLICK_DOWNLOAD_WIDGET_BTN = "click_download_widget_button";
    String KEY_CLICK_DOWNLOAD_WIDGET_IN_DIALOG = "click_widget_download_button_in_dialog";
    String KEY_CLICK_USE_WIDGET_IN_DIALOG = "click_use_button_in_widget_dialog";
    String KEY_CLICK_EDIT_WIDGET_IN_DIALOG = "click_edit_button_in_widget_dialog";
    String KEY_SHOW_DOWNLOAD_WIDGET_BTN = "show_download_widget_button";
    String KEY_CLICK_SAVE_WIDGET_CUSTOM = "click_save_widget_button";
    String KEY_CLICK_WIDGET = "click_widget";
    String KEY_SUCCESS_SETTING_WIDGET_BTN = "suceess_setting_widget";
    String KEY_SHOW_HOME_PAGE = "show_home_page";

    String KEY_IMPORT_SUCCESS = "import_data_success";    //导入成功
    String KEY_IMPORT_FAILED = "import_data_fail";    //导入失败

    /**
     * Each request event value begins "request_", so a prefix test on "request_" selects these
     * five and no other value here.
     */
    String EVENT_REQUEST_PULL_VERSION = "request_version";

    String EVENT_REQUEST_PULL_ALL_IMAGE = "request_all_image";
    String EVENT_REQUEST_PULL_DATE = "request_date_widget";
    String EVENT_REQUEST_PULL_TOP10 = "request_top10_widget";
    String EVENT_REQUEST_PULL_TIMER = "request_timer_widget";


    String EVENT_CLICK_DOWNLOAD_MY_ICON = "click_download_my_icon";
    String EVENT_CLICK_ZIP_PACKAGE = "click_zip_package";
    String EVENT_INSTALL_MY_ICON = "install_my_icon";
    String EVENT_DOWNLOAD_MY_ICON = "download_my_icon";

    /**
     * The LABEL_PAGE_ values mostly end in "_page", and this one ends that way too.
     */
    String LABEL_PAGE_ALL_ICONS = "all_icons_page";
    String EVENT_ALL_ICONS_LOAD_FAIL = "all_icons_load_fail";
    String EVENT_ALL_ICONS_LOAD_SUCCESS = "all_icons_load_success";
    String EVENT_CLICK_ALL_ICONS_ITEM = "click_all_icons_item";


    String EVENT_CLICK_ALL_THEME_ITEM = "click_all_theme_item";
    String EVENT_CLICK_SET_THEME_BTN = "click_btn_set_theme";

    String LABEL_PAGE_ALL_THEME = "all_theme_page";

    String EVENT_CLICK_DOWNLOAD_ONLINE_IMG = "click_download_online_img";

    String EVENT_SELECT_ONLINE_IMG = "select_online_img";

    /**
     * Select-image strings here and the KEY_CLICK_SELECT_IMAGE_NEXT_BTN value above differ only by
     * a trailing "_btn", as do the two bgcolor-done strings, so equality checks keep them apart.
     */
    String EVENT_CLICK_DIY_SELECT_BG_COLOR = "click_diy_select_bgcolor";
    String EVENT_CLICK_DIY_SELECT_BG_COLOR_COUNT = "click_diy_select_bgcolor_count";
    String EVENT_CLICK_DIY_SELECT_BG_COLOR_DONE = "click_diy_select_bgcolor_done";
    String EVENT_CLICK_DIY_SELECT_IMAGE = "click_diy_select_image";
    String EVENT_CLICK_DIY_SELECT_IMAGE_NEXT = "click_diy_select_image_next";
    String EVENT_CLICK_DIY_ICON_BTN = "click_diy_icon_btn";
    String EVENT_CLICK_DIY_ICON_SAVE_BTN = "click_diy_icon_save_btn";
    String EVENT_INPUT_DIY_ICON_GROUP_NAME = "input_diy_icon_group_name";
    String EVENT_INPUT_DIY_TEXT = "input_diy_text";


    String EVENT_SELECT_ICON_PATTERN = "select_diy_icon_pattern";

    /**
     * The reset and subscription keys mix stems: some values start "sub_" and others start "key_",
     * for example KEY_RESET_SUB_ERROR_SERVER.
     */
    String KEY_RESET_SUB_SUC = "sub_reset_btn_suc";

    String KEY_RESET_SUB_ERROR_SERVER = "key_reset_sub_error_server";

    String KEY_SUB_FIRST_LAUNCH = "sub_first_launch";

    String KEY_SUB_CHANGE_VIP = "sub_change_vip_launch";

    String KEY_RESET_SUB_BTN_PRESS = "sub_reset_btn_press";


    String KEY_RESET_SUB_ERROR = "sub_reset_btn_error";

    String KEY_SUB_BTN_PRESS = "sub_btn_press";

    String KEY_SUB_ERROR = "sub_btn_error";
    String KEY_SUB_ERROR_SERVER = "key_sub_error_server";

    String KEY_SUB_SUC = "sub_btn_suc";

    String KEY_SUB_GOOD_LOAD_ERROR = "sub_good_load_error";
    String KEY_SUB_GOOD_SERVICE_LOAD = "sub_good_service_load_error";

    String KEY_SUB_GOOD_LOAD_SUC = "sub_good_load_suc";

    String PARAMS_RESET_SUB_BTN_PRESS = "params_sub_reset_btn_press";
    String PARAMS_KEY_RESET_SUB_ERROR = "params_sub_reset_btn_error";
    String PARAMS_KEY_RESET_SUB_SUC = "params_sub_reset_btn_suc";
    String PARAMS_RESET_SUB_ERROR_SERVER = "params_reset_sub_error_server";
    String PARAMS_SUB_ERROR_CODE = "params_sub_error_code";
    String PARAMS_SUB_ERROR_SERVER = "params_sub_error_server";
    String PARAMS_SUB_GOOD_LOAD_ERROR = "params_sub_good_load_error";
    String PARAMS_SUB_GOOD_LOAD_SUC = "params_sub_good_load_suc";
    /**
     * This value, "sub_good_service_load", is a leading part of KEY_SUB_GOOD_SERVICE_LOAD's
     * "sub_good_service_load_error", so a startsWith check on it matches both.
     */
    String PARAMS_SUB_GOOD_SERVICE_LOAD = "sub_good_service_load";
    /**
     * The value says "item_id", not "sub_id" as in the field name.
     */
    String PARAMS_SUB_ID = "params_item_id";
    String VALUE_GP_SKUDETAIL_LOAD_SUC = "gp_skudetail_load_suc";
    String VALUE_GP_SKUDETAIL_LOAD_FAIL = "gp_skudetail_load_fail";
    String VALUE_LAUNCH_DIY_ICON = "diy_icon_page_launch";
    String VALUE_LAUNCH_VIP_ME = "wx_me_change_vip_launch";
    String VALUE_SERVER_CHECK_ERROR_CODE = "server_check_error_code";
    String VALUE_SERVER_RESET_CHECK_ERROR = "server_reset_check_error";
    String VALUE_SERVICE_LOAD_FAIL = "service_load_fail";
    String VALUE_SUB_RESET_PRESS = "sub_reset_press";
    String VALUE_SUB_RESET_SUC = "sub_reset_suc";
    String VALUE_SUB_RESET_ERROR = "sub_reset_error";

    /**
     * Suit, theme, pet and wallpaper events use KEY_, PARAMS_ and VALUE_ names.
     * PARAMS_HOME_ICON_TAB_SHOW alone holds a "par_" value.
     */
    String KEY_SWIPE_THEME = "key_swipe_theme";
    String KEY_SUIT_TAB_CLICK = "key_suit_tab_click";
    String KEY_SUIT_TAB_SHOW = "key_suit_tab_show";
    String KEY_SUIT_DETAIL_USE = "key_suit_detail_use";
    String KEY_THEME_DETAIL_SHOW = "key_theme_detail_show";
    String PARAMS_SWIPE_THEME = "params_swipe_theme";
    String PARAMS_SUIT_TAB_CLICK = "params_suit_tab_click";
    String PARAMS_SUIT_TAB_SHOW = "params_suit_tab_show";
    String PARAMS_SUIT_ME_SHOW = "params_suit_me_show";
    String PARAMS_SUIT_ME_CLICK = "params_suit_me_click";
    String PARAMS_THEME_TAB_SHOW = "params_theme_tab_show";
    String PARAMS_HOME_ICON_TAB_SHOW = "par_home_icon_tab_show";
    String PARAMS_SUIT_DETAIL_SHOW = "params_suit_detail_show";
    String PARAMS_SUIT_DETAIL_USE = "params_suit_detail_use";
    String PARAMS_THEME_DETAIL_SHOW = "params_theme_detail_show";
    String PARAMS_PET_SHOW = "params_pet_show";
    String PARAMS_PET_EXPERIENCE_BTN = "params_pet_experience_btn";
    String PARAMS_WALLER_SHOW = "params_waller_show";
    String PARAMS_WALLER_DOWN_DIALOG_SHOW = "params_waller_down_dialog_show";
    String PARAMS_WALLER_EXPERIENCE_BTN = "params_waller_experience_btn";
    String PARAMS_REC_THEME_BTN = "params_rec_theme_btn";
    String PARAMS_WIDGET_BANNER_CLICK = "params_widget_banner_click";
    String VALUE_SUIT_TAB_SHOW = "value_suit_tab_show";
    String VALUE_SUIT_ME_SHOW = "value_suit_me_show";
    String VALUE_SWIPE_THEME = "value_swipe_theme";
    String VALUE_SUIT_DETAIL_SHOW = "value_suit_detail_show";
    /**
     * Only this VALUE_ name in the group ends in an underscore, so it is the one built to take a
     * suffix.
     */
    String VALUE_THEME_DETAIL_SHOW = "value_theme_detail_show_";

    String EVENT_SELECT_PHOTO_FRAME = "select_photo_frame";
    String EVENT_SELECT_PHOTO_FRAME_ON_CROP = "select_photo_frame_on_crop";
    String KEY_COLLECT_THEME_SUC = "key_collect_theme_suc";
    /**
     * The value ends in "close" where the field name ends in "DISMISS".
     */
    String KEY_COLLECT_THEME_DISMISS = "key_collect_theme_close";
    String KEY_COLLECT_THEME_SHOW = "key_collect_theme_show";
    String KEY_COLLECT_THEME_AD_SHOW = "key_collect_theme_ad_show";
    String KEY_COLLECT_THEME_AD_FINISH = "key_collect_theme_ad_finish";
    String KEY_COLLECT_THEME_BTN_CLICK = "key_collect_theme_btn_click";
    String EVENT_CLICK_MY_DIY_ICON_GROUP_ADD_BTN = "click_my_diy_icon_group_add_btn";

    String LABEL_PAGE_MEDIA_PICKER_ONLINE = "media_picker_online_page";


    String EVENT_INPUT_APP_NAME = "input_app_name";
    String EVENT_SELECT_APP_SUCCESS = "select_app_success";

    String EVENT_CLICK_PHOTO_FRAME_STORE = "click_photo_frame_store";

    String EVENT_IMPORT_REQ_PERMISSION = "import_req_permission";
    String EVENT_IMPORT_WIDGET_SUCCESS = "import_widget_success";
    String EVENT_IMPORT_WIDGET_FAIL = "import_widget_fail";
    String EVENT_CLICK_IMPORT_WIDGET = "click_import_widget";

    String EVENT_ICON_DETAIL_ICONS_LOAD_FAIL = "detail_icons_load_fail";

    String EVENT_ICON_DETAIL_ICONS_LOAD_SUCCESS = "detail_icons_load_success";

    String EVENT_CLICK_ICONS_DETAILS_DELETE_ALL_BTN = "click_icon_details_delete_all_btn";


    String EVENT_CLICK_ICONS_DETAILS_DELETE_ITEM_BTN = "click_icon_details_delete_item_btn";
    String EVENT_CLICK_ICONS_DETAILS_USE_BTN = "click_icon_details_use_btn";

    /**
     * PAR_DISCOUNT_ABANDON_CLICK has no KEY_DISCOUNT_ counterpart, unlike the other three
     * PAR_DISCOUNT_ names.
     */
    String PAR_DISCOUNT_DIALOG_SHOW = "par_discount_dialog_show";
    String PAR_DISCOUNT_DIALOG_BTN_CLICK = "par_discount_dialog_btn_click";
    String PAR_DISCOUNT_DIALOG_SUB_SUC = "par_discount_dialog_sub_suc";
    String PAR_DISCOUNT_ABANDON_CLICK = "par_discount_abandon_click";

    String KEY_CLICK_SHARE_BTN = "click_share_btn";

    String KEY_CLICK_SHARE_IMG_BTN = "click_share_img_btn";

    String KEY_CLICK_SHARE_ZIP_BTN = "click_share_zip_btn";


    String KEY_CLICK_WIDGET_CUSTOM = "click_widget_custom";

    /**
     * LABEL_PAGE_ values are unique among themselves. LABEL_PAGE_SUB_PAGE below holds
     * "sub_detail_page", not a form of its name.
     */
    String LABEL_PAGE_ICONS_DETAIL = "icons_detail_page";

    String LABEL_PAGE_LOCAL_GIF = "local_gif_page";

    String WIDGET_DOWNLOAD = "widget_download";


    String LABEL_PAGE_WIDGET_EDIT = "widget_edit_page";

    String LABEL_PAGE_SUB_PAGE = "sub_detail_page";

    String EVENT_SELECT_DIY_ICON_GROUP = "select_diy_icon_group";


    String EVENT_SELECT_ICON_PATTERN_COLOR = "select_diy_icon_pattern_color";


    String EVENT_CLICK_MY_DIY_ICON_GROUP = "click_my_diy_icon_group";  //跳转到用户自定义组


    String LABEL_PAGE_IMAGE_PICKER_LOCAL = "image_picker_local_page";


    String LABEL_PAGE_IMAGE_PICKER_ONLINE = "image_picker_online_page";

    String LABEL_PAGE_IMAGE_PICKER = "image_picker_page";

    /**
     * The value adds "category" and shortens "image" to "img".
     */
    String LABEL_PAGE_ONLINE_IMAGE = "online_img_category_page";

    String LABEL_PAGE_IMPORT = "import_data_page";
    String LABEL_PAGE_DIY_ICON = "diy_icon_page";

    String LABEL_PAGE_ICONS_CUSTOM = "icons_custom_page";
    String LABEL_PAGE_SMALL_WIDGET = "small_widget_page";
    String LABEL_PAGE_THEME_DETAIL = "theme_detail_page";
    String LABEL_PAGE_MY_ICON = "my_icon_page";

    String LABEL_PAGE_HOME = "home_page";

    String LABEL_PAGE_IMAGE_CROP = "image_crop_page";
    String LABEL_PAGE_IMAGE_FRAME_CROP = "image_frame_crop_page";
    String LABEL_PAGE_MEDIA_PICKER = "media_picker_page";

    String LABEL_PAGE_MEDIA_PICKER_LOCAL = "media_picker_local_page";
    String LABEL_PAGE_CUSTOM_WIDGET_PAGE = "custom_widget_page";


    /**
     * The value begins "short_", not "shortcut_".
     */
    String LABEL_PAGE_SHORTCUT_PERMISSION_DIALOG = "short_permission_dialog_page";


    String EVENT_CLICK_HOME_MORE_ICONS = "click_btn_more_icons";
    String EVENT_CLICK_HOME_MORE_THEME = "click_btn_more_theme";
    String EVENT_CLICK_HOME_BTN_CUSTOM = "click_btn_custom";
    String EVENT_CLICK_HOME_ICONS_ITEM = "click_home_icons_item";
    String EVENT_CLICK_HOME_THEME_ITEM = "click_home_theme_item";

    String LABEL_PAGE_PHOTO_FRAME_STORE = "photo_frame_store_page";

    String EVENT_CLICK_PHOTO_FRAME_STORE_USE = "click_photo_frame_btn_use";

    String EVENT_CLICK_MEDIA_PICKER_ADD_BTN = "media_picker_add_button";

    /**
     * The two shadow values differ only in "has" versus "not".
     */
    String EVENT_CLICK_HAS_SHADOW_BTN = "click_has_shadow_btn";  //有阴影
    String EVENT_CLICK_NOT_SHADOW_BTN = "click_not_shadow_btn";  //无阴影

    /**
     * The value is cut to "permis", so matching on "permission" will not find it.
     */
    String EVENT_CLICK_BTN_ALLOW_SHORTCUT_PERMISSION = "click_btn_allow_shortcut_permis";
    String EVENT_CLICK_BTN_LINK_APP ="click_btn_linkapp";
    String EVENT_CLICK_BTN_EDIT_LINK_APP ="click_btn_edit_linkapp";
    String EVENT_CLICK_HANDLE_COLOR = "click_handle_color";
    String EVENT_DOWNLOAD_FONT = "download_font";
    String EVENT_SELECT_FONT = "select_font";

    /**
     * Although named EVENT_CLICK_, these values contain no "click". Four begin "show_set_" and
     * three begin "timer_count_".
     */
    String EVENT_CLICK_SHOW_SET_TIME ="show_set_time";
    String EVENT_CLICK_SHOW_SET_DATE="show_set_date";
    String EVENT_CLICK_SHOW_SET_POWER="show_set_power";
    String EVENT_CLICK_SHOW_SET_WEEK="show_set_week";
    String EVENT_CLICK_COUNT_TYPE ="timer_count_type";
    String EVENT_CLICK_COUNT_TIME ="timer_count_time";

    /**
     * The value extends EVENT_CLICK_COUNT_TIME's "timer_count_time" with "_unit", so a startsWith
     * test on the shorter string matches both.
     */
    String EVENT_CLICK_COUNT_TIME_UNIT = "timer_count_time_unit";
}
