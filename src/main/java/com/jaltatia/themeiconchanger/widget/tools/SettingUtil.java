/*
 * Stores the app's settings, one-time flags and cached config strings in Android
 * SharedPreferences. Most of them go in the private file named "setting". Separate files hold ad
 * data ("AD_INFO"), material use, MV info, charging, pop-up ads, effect unlocks, scenario config
 * and emoji flags. Every member is static, and most accessors go through the one application
 * Context captured when the class initializes, so callers need no instance and no setup call. Most
 * values come as a getter/setter pair over one key; some setters hand the file name, mode 0 (the
 * value of Context.MODE_PRIVATE) and key to a_2.p, and some getters pass the same tuple plus a
 * default to a_2.c. A few methods build keys from a prefix or suffix plus an id, encode lists as
 * delimited strings or JSON arrays, remap out-of-range values, and notify one static listener when
 * ad settings change.
 */
package com.jaltatia.themeiconchanger.widget.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.camera.CameraAttrs;

import org.json.JSONArray;
import org.json.JSONException;

public class SettingUtil {
	
	/**
	 * Public key names in the "setting" file used by the dapian start methods below. They are
	 * public, static and not final, so reassigning one changes which key those methods read and
	 * write.
	 */
	public static String DAPIAN_START = "dapian_start";
	public static String DAPIAN_FIRST_START = "dapian_first_start";
	public static String DAPIAN_MOOD_FIRST_START = "dapian_mood_first_start";
	
	private static final String TAG = "SettingUtil";
	private static final String SCREEN_SAVER_FBID = "screen_saver_fbid";
	/**
	 * One day in milliseconds (86,400,000), computed in int arithmetic, which fits, and widened to
	 * long. getPluginUpdateNeed2Show waits this long past the stored plugin time.
	 */
	private static final long PLUGIN_UPDATE_INTERVAL = 24 * 60 * 60 * 1000;
	/**
	 * Captured once when the class initializes and never reassigned. If
	 * MyIconBaseApplication.getInstance() returns null at that moment, the field stays null for
	 * the life of the process, so the class should first be touched after the application instance
	 * exists.
	 */
	private static Context mAppContext = MyIconBaseApplication.getInstance();
	private static final String CHECKIN_TIME = "last_checkin_time";
	/**
	 * Twelve hours in milliseconds (43,200,000), which fits in an int; getIsNeed2Checkin compares
	 * the elapsed time since the last check-in against it.
	 */
	private static final int CHECKIN_INTERVAL = 12 * 60 * 60 * 1000;// 12h
	/**
	 * Prefix for the generic int-keyed booleans of save and getBoolean, e.g. KEY_CAPTURE_DELAY 22
	 * becomes the key "settings_22".
	 */
	private static final String PREFIX = "settings_";
	public static final String RATE_DIALOG_RECORD = "rate_dialog_record";
	public static final String RATE_DIALOG_RECORD_NEW = "rate_dialog_record_new";
	private static final String FIRST_LOGIN_DATE = "FIRST_LOGIN_DATE";
	private static final String NEW_MATERIAL_STATUS = "new_material_status";
	/**
	 * Suffixes appended to a product id or a ProductType path to form per-item keys, e.g. product
	 * "abc" keeps its new-item count under "abc_count".
	 */
	private static final String MATERIAL_NEW_COUNT = "_count";
	private static final String MATERIAL_JSON = "_sort_json";
	private static final String MATERIAL_CHECK_TIME = "last_material_check";
	/**
	 * Followed by a plugin name to form one timestamp key per plugin, e.g. "plugin_remind_later_"
	 * plus the name.
	 */
	private static final String PLUGIN_UPDATE_REMIND_LATER = "plugin_remind_later_";
	public static final String IS_WONDERMARKET_NEW_SHOWED = "is_wondermarket_new_showed";
	public static final String IS_TEXT_BUBBLE_NEW_SHOWED = "is_text_bubble_new_showed3310";
	private static final String JIGSAW_FREESTYLE_NEW = "is_freestyle_show_new";
	private static final String JIGSAW_JOINT_NEW = "is_joint_show_new";
	private static final String JIGSAW_TEMPLATE_NEW = "is_template_show_new";
	private static final String JIGSAW_POSTER_NEW = "is_poster_show_new";
	private static final String SIZEKEY = "size_ind";	
	/**
	 * Prefix joined with a product id by setFunctionNewShowed and getFunctionNewShowed; each
	 * product gets its own boolean key in the "setting" file.
	 */
	private static final String FUNCTION_NEW = "361function_new_";
	private static final String MATERIAL_THEME_GUIDE = "material_theme_guide";
	public static final String IS_MOSAICLE_NEW_SHOWED = "is_MOSAIC_new_showed360";
	public static final String IS_SCRAWL_NEW_SHOWED = "is_scrawl_new_showed339";
	
	public static final String IS_DECORATION_NEW_SHOWED = "is_decoration_new_showed314";
	/**
	 * Suffix after a ProductType path. The resulting key holds a JSON array of product ids that
	 * addNewEffectDownload, removeNewEffectDownload and clearNewEffectDownload maintain.
	 */
	public static final String IS_EFFECT_NEW_SHOWED = "_effect_new_download_showed";
	public static final String IS_LONG_LEG_GUIDE_SHOWED = "is_long_leg_guide_showed321"; //长腿新功能引导
	public static final String IS_NEED_COPY_MV_ASSET = "is_need_copy_mv_asset_322"; //MV是否拷贝资源标志
	public static final String IS_NEED_SHOW_MV_TIPS = "is_need_show_mv_tips_330"; //MV使用tips
	private static final String TV_MOOD_NEW = "is_tv_mood_show_new";
	/**
	 * Prefix joined with a tag string by setTagNewShowed and getTagNewShowed, giving one boolean
	 * key per tag.
	 */
	private static final String TAG_NEW = "tag_new_";
	
	public static final String MV_INFO = "MV_INFO";
	public static final String NEW_MV = "mv_red_point";
	public static final String MOTU_CAMERA = "motu_camera333";
	public static final String MOTU_ITEMSTORE = "motu_itemstore316";
	public static final String MOTU_EXTERNAL = "motu_emotion334";
	public static final String MOTU_PICK = "motu_pick321";
	public static final String MOTU_JIGSAW = "motu_jigsaw";
	public static final String MOTU_MV = "motu_mv330";
	
	public static final String MOTU_WELCOMEPAGE_ITEM = "motu_welcomepage_item_type";
	public static final String MOTU_SELECTED_WATERMARK = "motu_selected_watermark";
	
	private static final String SNS_SHARE_CARD_HINT_SHOWN = "sns_share_card_hint_shown";
	private static final String SNS_PAGE_HAS_SHOWN = "sns_page_has_shown";

	/**
	 * Int keys for save and getBoolean; each one is turned into the string key PREFIX plus its
	 * decimal value.
	 */
	public static final int KEY_SETTINGS_GRID = 20;
	public static final int KEY_CONTROLLER_TOUCHCAP = 21;
	public static final int KEY_CAPTURE_DELAY = 22;
	public static final int KEY_CAPTURE_FRONT = 23;
	public static final int KEY_SETTINGS_FIRST_CAMERA = 24;
	
	public static final int NOTIFICATION_TYPE_OPEN = 1;
	public static final int NOTIFICATION_TYPE_CLOSE = 2;
	
	public static final String ORGANIC_USER_STATUS = "organic_user_status";
	public static final String AUTO_BEAUTY_LEVEL = "autobeautylevel_306";
	public static final String AUTO_BEAUTY_NEW = "autobeautynew";
	
	public static final String WEIXIN_SHARE_TYPE = "weixin_sharetype_333";
	public static final String WEIBO_SHARE_TYPE = "weibo_sharetype_333";
	public static final String SHARE_PREF = "share_pref";
	public static final String SHARE_TOPIC = "share_topic";
	public static final String SHARE_SHARED = "share";
	public static final String INSTALL_OR_UPGRADE_TIME = "install_or_upgrade_time";
    
	private static final String WELCOME_BANNER_INFO = "welcome_banner_info";
	private static final String WELCOME_GUIDE_VER = "welcome_guide_335";
	private static final String WELCOME_GUIDE_VERSION = "welcome_guide_version";
	public static final String SCENARIO_STRATEGEY_CONFIG = "scenario_strategey_config";
	public static final String SENT_NOTIFICATION_INFO = "sent_notification_info";
	public static final String SCENERY_CARD_CONFIG = "scenery_card_config";
	
	private static final String WELCOME_PAGE_POP_AD_SHOW = "welcome_page_pop_ad_show";
	private static final String WELCOME_PAGE_POP_AD_SHOW_COUNT = "welcome_page_pop_ad_show_count";
	private static final String WELCOME_PAGE_POP_AD_SHOW_TIME = "welcome_page_pop_ad_show_time";

	private static final String SAVE_SHARE_POP_AD_SHOW = "save_share_pop_ad_show";
	private static final String SAVE_SHARE_POP_AD_SHOW_COUNT = "save_share_pop_ad_show_count";
	private static final String SAVE_SHARE_POP_AD_SHOW_TIME = "save_share_pop_ad_show_time";
	
	private static final String CHARGING_ALERT_SHOW_DATE = "charging_alert_shown_date";
	private static final String CHARGING_ALERT_FIRST_SHOW_DATE = "charging_alert_first_shown_date";
	private static final String USER_CLOSED_CHARGING = "user_closed_charging";
	public static final String FIRST_LAUNCH_TIME = "first_launch_time";
	private static final String REPORT_ALIVE_TIME = "alive_report_time";
	/**
	 * 是否使用视频
	 */
	private static final String VIDEO_USED_STATE = "video_used_state";
	private static final String COLLAGE_TEMPLATE_MOVED = "collage_template_moved";
	
	private static final String LOCAL_APPS_UPLOAD_DATE = "local_apps_upload_date";
    
	public static final String EYEENLARGE = "eyeenlarge";
    public static final String SKINWHITE = "skinwhite";
    public static final String SKINSMOOTH = "skinsmooth";
    public static final String THIN = "thin";
    public static final String EFFECT_REMOVER = "effect_remover";
    private static final String REMOVER_GUIDE_SHOWED = "remover_guide_showed";
    public static final String REDEYEREMOVE = "redeyeremove";
    
    public static final String IS_AUTO_BEAUTY_NEW_SHOWED = "is_auto_beauty_new_showed";
    public static final String IS_AUTO_BEAUTY_NEW_TIP_SHOWED = "is_auto_beauty_new_tip_showed";

	private static final String NEW_USER_MARK = "new_user_mark";
	// 图片大小设置
	private static final String IMAGE_SIZE_INDEX = "img_size_ind";
	public static final String AD_INFO = "AD_INFO";
	private static final String MATERIAL_FIRST_DOWNLOAD_SUCCESS = "new_material_first_download_success";
	private static final String FRAME_FIRST_DOWNLOAD_SUCCESS = "frame_first_download_success";
    private static final String FIRST_STARTUP_VER311 = "first_startup_ver_313";	
    private static final String FIRST_STARTUP_CAMERA_VER311 = "first_startup_camera_ver_313";	
    private static final String RESULT_PAGE_GUIDE_VIEW_SHOWED = "result_page_guide_view_showed";
    public static final String MATERIAL_FIRST_ENTER = "material_first_enter314";
    private static final String FACE_COUPLE_GUIDE = "face_couple_guide";
    private static final String FACE_COUPLE_GUIDE_N_TIME_USE = "face_couple_guide_n_use";
    private static final String FACE_GUIDE = "face_guide";
    private static final String FACE_GUIDE_N_TIME_USE = "face_guide_n_use";
    private static final String MATERIAL_OLD_SHOWED = "old_user_guide313";
    private static final String OLD_MATERIAL_UMENGCOUNT = "keep_old_material";
    public static final String MATERIAL_TIME = "material_time313";
    private static final String SCREEN_DEFAULT_STRATEGY = "screen_default_strategy";
    private static final String POWERFUL_TIP = "super_camera_dialog313";
    
    private static final String AD_REMOVE = "ad_remove";
    private static final String AD_REMOVE_SHOW = "ad_remove_showed";
    
    private static final String LAST_MOSAIC = "last_mosaic";
    private static final String LAST_SCRAWL = "last_scrawl";
    private static final String WATER_REFLECTION_USE = "water_reflection_use";
    private static final String WATER_REFLECTION_DIRECTION = "water_reflection_direction";
    private static final String WATER_REFLECTION_ALPHA = "water_reflection_alpha";
    /**
     * the introduction of material management won't show if tip has been shown before
     */
    private static final String MATERIAL_MANAGE_TIP_SHOWN_FREE = "mm_tip_shown_free";
    /**
     * the introduction of material management won't show if tip has been shown before
     */
    private static final String MATERIAL_MANAGE_TIP_SHOWN_PURCHASED = "mm_tip_shown_purchased";
    private static final String MATERIAL_OLD_USE_SHOWED = "material_old_use_showed";
    
    private static final String WATERMARK_ALERT_SHOWN = "watermark_alert_shown";
    private static final String WATERMARK_SETTING_SHOWN = "watermark_setting_shown";
    // 圣诞数据是否已生成
    private static final String SHENGDAN_DATA_GENERATED = "shengdan_generated";
    private static final String MEET_CONFIG_JSON = "meet_config_json";
    
    private static final String PASTA_KEY_SIGNATURE = "pasta_key_signature";
    private static final String PASTA_KEY_SIGN = "pasta_key_sign";

    /**
     * Int codes stored by the camera sound, camera type and save type setters. Codes from
     * different groups share values (CAMERA_MUTE, CAMERA_TYPE_UNKNOWN and SAVE_TYPE_JPG are all
     * 0), so a code only has meaning within its own setting.
     */
    public static final int CAMERA_MUTE = 0;
    public static final int CAMERA_SOUND = 1;
    public static final int CAMERA_TYPE_UNKNOWN = 0;
    public static final int CAMERA_TYPE_SYS = 1;
    public static final int CAMERA_TYPE_PW = 2;
    public static final int SAVE_TYPE_JPG = 0;
    public static final int SAVE_TYPE_PNG = 1;
    public static final int SAVE_CANCEL = 2;
    public static final int SAVE_OK = 1;
    public static final int SAVE_UNKONWN = 3;
    private static final String PASTA_REFERRER = "pasta_referrer";
    private static final String PASTA_INSTALL_INFO = "pasta_install_info";

    /**
     * Key names in the "setting" file for camera type, shutter sound, save format and front-camera
     * default.
     */
    private static final String CAMERA_TYPE_SETTING = "CAMERA_TYPE";
    private static final String CAMERA_SOUND_SETTING = "CAMERA_SOUND";
    private static final String SAVE_TYPE_SETTING = "SAVE_TYPE";
    private static final String SAVEORIGNALKEY = "save_orignal";
    private static final String CAMERA_FRONT = "camera_front";
    /**
     * Four rotation keys, one per combination of front/back camera and preview/picture.
     * setCameraRotation and getCameraRotation choose among them.
     */
    public static final String CAMERA_ROTATE_PREVIEW_FRONT = "camera_rotate_preview_front";
    public static final String CAMERA_ROTATE_PREVIEW_BACK = "camera_rotete_preview_back";
    public static final String CAMERA_ROTATE_PICTURE_FRONT = "camera_rotete_picture_front";
    public static final String CAMERA_ROTATE_PICTURE_BACK = "camera_rotete_picture_back";
    /**
     * Keys for the camera screen width and height; both getters return 0 when nothing has been
     * stored.
     */
    public static final String CAMERA_SCREEN_WIDTH = "camera_screen_width_333";
    public static final String CAMERA_SCREEN_HEIGHT = "camera_screen_height_333";
    
    public static final String  FIRST_START = "PW_FirstStartTips";
    
    /**
     * File and key names. Several methods below pass the same names as string literals instead of
     * these fields, so changing a value here does not move those literal uses.
     */
    private static final String SETTING_ACTIVITY_SHOWN_VERSION = "setting_activity_shown_version";
    private static final String SETTING_AD = "settings_ad";
    private static final String SETTING_CHARGING = "settings_charging";
    private static final String SETTING_EFFECT = "effect_setting";
    private static final String SETTING_EFFECT_UNLOCK_APPS = "effect_setting_unlock_apps";
    private static final String SETTING_LOG = "settinglog";
    private static final String SETTING_MATERIAL = "material_use";
    private static final String SETTING_NOTIFICATION = "notification";
    private static final String SETTING_NOTIFICATION_NEW_PHOTO = "notification.photo";
    private static final String SETTING_NOTIFICATION_NEW_SCREENSHOT = "notification.screenshot";
    private static final String SETTING_SCENARIO_CONFIG = "setting_scenario_config";
	
	public static void setExternalNew(boolean b){
		// Writes to the same "setting" file and key that getExternalNew reads.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", Context.MODE_PRIVATE, "motu_emotion334", b);
	}
	
	/**
	 * Passes the same file, mode and key as setExternalNew, with true as the default argument to
	 * a_2.c.
	 */
	public static Boolean getExternalNew(){
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,"setting" , 0, "motu_emotion334", true);
	}
	
	/**
	 * The camera, item store, jigsaw, MV and pick flags below follow one pattern. Each key is a
	 * string literal equal to the matching MOTU_ constant, so renaming or editing a constant does
	 * not change these keys.
	 */
	public static void setCameraNew(boolean b){
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, "motu_camera333", b);
	}
	
	public static Boolean getCameraNew(){
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,"setting" , 0, "motu_camera333", true);
	}
	
	public static void setItemStoreNew(boolean b){
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, "motu_itemstore316", b);
	}
	
	public static Boolean getItemStoreNew(){
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,"setting" , 0, "motu_itemstore316", true);
	}
	/**
	 * 设置进入过素材主页
	 */
	public static void setMaterialEntered(boolean entered){
		// The literal key equals MATERIAL_FIRST_ENTER. Unlike the MOTU_ flags, its getter passes
		// false rather than true as the default argument.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, "material_first_enter314", entered);
	}
	/**
	 * 获取是否进入过素材主页
	 */
	public static Boolean getMaterialEntered(){
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,"setting" , 0, "material_first_enter314", false);
	}
	
	/**
	 * 是否展示过拼图功能
	 */
	public static void setJigsawNew(boolean b){
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, "motu_jigsaw", b);
	}
	/**
	 * 获取是否展示过拼图功能
	 */
	public static Boolean getJigsawNew(){
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,"setting" , 0, "motu_jigsaw", true);
	}
	/**
	 * 是否展示过mv功能
	 */
	public static void setMvNew(boolean b){
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, "motu_mv330", b);
	}
	/**
	 * 获取是否展示过mv功能
	 */
	public static Boolean getMvNew(){
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,"setting" , 0, "motu_mv330", true);
	}
	public static void setPickNew(boolean b){
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, "motu_pick321", b);
	}
	public static Boolean getPickNew(){
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,"setting" , 0, "motu_pick321", true);
	}
	
	//拼图新功能红点
	public static void setJigsawFreeStyleNewShowed(boolean b){
		// The four jigsaw "new" flags use the JIGSAW_ constants directly and pass false as the
		// default argument to a_2.c. The literal-keyed flags above pass true instead.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, JIGSAW_FREESTYLE_NEW, b);
	}
	public static Boolean getJigsawFreeStyleNewShowed(){
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,"setting" , 0, JIGSAW_FREESTYLE_NEW, false);
	}
	public static void setJigsawJointNewShowed(boolean b){
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, JIGSAW_JOINT_NEW, b);
	}
	public static Boolean getJigsawJointNewShowed(){
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,"setting" , 0, JIGSAW_JOINT_NEW, false);
	}
	public static void setJigsawTemplateNewShowed(boolean b){
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, JIGSAW_TEMPLATE_NEW, b);
	}
	public static Boolean getJigsawTemplateNewShowed(){
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,"setting" , 0, JIGSAW_TEMPLATE_NEW, false);
	}
	public static void setPosterNewShowed(boolean b){
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, JIGSAW_POSTER_NEW, b);
	}
	public static Boolean getPosterNewShowed(){
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,"setting" , 0, JIGSAW_POSTER_NEW, false);
	}
	//功能头条新功能红点
	public static void setFunctionNewShowed(String product_id, boolean b){
			// The key is FUNCTION_NEW plus the product id, e.g. id "12" gives
			// "361function_new_12". A null id is concatenated as the text "null" and so shares one
			// key.
			SharedPreferences sp = mAppContext.getSharedPreferences("setting",
					Context.MODE_PRIVATE);
			sp.edit().putBoolean(FUNCTION_NEW + product_id, b).commit();
	}
	public static Boolean getFunctionNewShowed(String product_id){
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// Reads the key written by setFunctionNewShowed; a product that was never set reads as
		// false.
		return sp.getBoolean(FUNCTION_NEW + product_id, false);
	}
	public static void setTagNewShowed(String s, boolean b){
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// The key is TAG_NEW plus the tag text, e.g. "tag_new_sale"; getTagNewShowed reads the
		// same key with default false.
		sp.edit().putBoolean(TAG_NEW + s, b).commit();
}
	public static Boolean getTagNewShowed(String s){
	SharedPreferences sp = mAppContext.getSharedPreferences(
			"setting", Context.MODE_PRIVATE);
	return sp.getBoolean(TAG_NEW + s, false);
}
	public static boolean isFirstStartUpVer311(){
		// Reads SharedPreferences directly with default true, so an install where the key was
		// never written counts as a first start. The setter below passes false for the same key
		// through a_2.p.
		return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(FIRST_STARTUP_VER311, true);
	}
	public static void setFirstStartUpVer311(){
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, FIRST_STARTUP_VER311, false);
	}
	//相机第一次是否打开过
	public static boolean getFirstStartUpCameraVer311(){
		// Same scheme as isFirstStartUpVer311, for the camera: the direct read defaults to true
		// and setFirstStartUpCameraVer311 passes false for the same key.
		return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(FIRST_STARTUP_CAMERA_VER311, true);
	}
	public static void setFirstStartUpCameraVer311(){
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, FIRST_STARTUP_CAMERA_VER311, false);
	}
	public static void setAdInfoTimeStamp(long currentTimeStamp) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				AD_INFO, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sp.edit();
		// The value goes under "timestamp" in the AD_INFO file, separate from "setting"; commit
		// writes synchronously on the calling thread.
		editor.putLong("timestamp", currentTimeStamp);
		editor.commit();
	}
	/**
	 * 获取当前请求时间点
	 * @return
	 */
	public static long getAdInfoTimeStamp() {
		// -1 signals that setAdInfoTimeStamp has never stored a value.
		return mAppContext.getSharedPreferences(
				AD_INFO, Context.MODE_PRIVATE).getLong("timestamp", -1);
	}
	public static void setAdInfoLoadTimestamp(long loadTimestamp) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				AD_INFO, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("load_timestamp", loadTimestamp);
		editor.commit();
	}
	public static long getAdInfoLoadTimestamp() {
		// Defaults to 0, not -1 as getAdInfoTimeStamp does, so callers must check for the two
		// sentinels differently.
		return mAppContext.getSharedPreferences(
				AD_INFO, Context.MODE_PRIVATE).getLong("load_timestamp", 0);
	}
	public static void setAdRemoved(boolean isRemoved){
		// The static listener is called after the flag is handed to a_2.p, whether or not the
		// value changed. setAdConfigs, by contrast, notifies only when the config actually
		// changes.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, AD_REMOVE, isRemoved);
		if (mAdConfigUpdateListener != null) {
			mAdConfigUpdateListener.onUpdated();
        }
	}
	/**
	 * 获得是否去广告
	 * @return
	 */
	public static boolean getIsAdRemoved(){
		// Reads AD_REMOVE directly from "setting" with default false, so ads count as not removed
		// until a true value is stored.
		return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(AD_REMOVE, false);
	}
	/**
	 * 推荐广告类型
	 * @return
	 */
	public static String getRecommendAdtype() {
		// Returns the string "2" when setRecommendAdType has never stored a value; the key
		// "touchswitch_new" lives in AD_INFO, not in "setting".
		return mAppContext.getSharedPreferences(AD_INFO, Context.MODE_PRIVATE).getString("touchswitch_new", "2");
	}
	public static void setRecommendAdType(String typeAd) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				AD_INFO, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("touchswitch_new", typeAd);
		editor.commit();
	}
	public static void setMaterialFirstDownloadSuccess(boolean isShowed){
		// The material and frame first-download flags are written through a_2.p and read back
		// directly from "setting" with default false.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, MATERIAL_FIRST_DOWNLOAD_SUCCESS, isShowed);
	}
	public static boolean getMaterialFirstDownloadSuccess(){
		return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(MATERIAL_FIRST_DOWNLOAD_SUCCESS, false);
	}
	public static void setFrameFirstDownloadSuccess(boolean isShowed){
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, FRAME_FIRST_DOWNLOAD_SUCCESS, isShowed);
	}
	public static boolean getFrameFirstDownloadSuccess(){
		return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(FRAME_FIRST_DOWNLOAD_SUCCESS, false);
	}
	public static void setHaveNewMv(int id){
		SharedPreferences sp = mAppContext.getSharedPreferences(
				MV_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// One int under NEW_MV in the MV_INFO file, so each call replaces the previous id.
		// getNewMvInfo returns 0 when nothing is stored.
		editor.putInt(NEW_MV, id);
		editor.commit();
	}
	public static int getNewMvInfo(){
		return mAppContext.getSharedPreferences(MV_INFO, Context.MODE_PRIVATE).getInt(NEW_MV, 0);
	}
	public static void setTextBubbleNewShowed(boolean b){
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, IS_TEXT_BUBBLE_NEW_SHOWED, b);
	}
	public static Boolean getTextBubbleNewShowed() {
		return true;
	}
	public static void setFirstStartTip() {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, FIRST_START, false);
	}
	public static Boolean getFirstStartTip() {
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext, "setting", 0, FIRST_START, true);
	}
	
	public static boolean getCameraTip(){
		return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(POWERFUL_TIP, true);
	}
	
	public static void setCameraTip(){
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, POWERFUL_TIP, false);
	}
	
	public static void setFirstLoginDate(Date date) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// date must be non-null because its millisecond value is read directly. getFirstLoginDate
		// returns -1 (boxed as a Long) until this has run.
		sp.edit().putLong(FIRST_LOGIN_DATE, date.getTime()).commit();
	}

	public static Long getFirstLoginDate() {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		return sp.getLong(FIRST_LOGIN_DATE, -1);
	}
	public static void setNewMaterialStatus(int gid) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				NEW_MATERIAL_STATUS, Context.MODE_PRIVATE);
		// Marking writes false under the decimal gid, e.g. gid 7 becomes key "7" in the
		// NEW_MATERIAL_STATUS file. getNewMaterialStatus defaults to true, so every gid counts as
		// new until it is marked here.
		sp.edit().putBoolean(String.valueOf(gid), false).commit();
	}
	public static boolean getNewMaterialStatus(int gid) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				NEW_MATERIAL_STATUS, Context.MODE_PRIVATE);
		return sp.getBoolean(String.valueOf(gid), true);
	}
	public static void setTopic(String s) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// Topic text under SHARE_TOPIC; getTopic returns "" when none is stored, never null.
		sp.edit().putString(SHARE_TOPIC, s).commit();
	}
	public static String getTopic() {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		return sp.getString(SHARE_TOPIC, "");
	}
	public static void setWeiboShareType(int type) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// The share types are stored differently: the Weibo type as an int defaulting to 0, the
		// WeChat type as a string defaulting to "".
		sp.edit().putInt(WEIBO_SHARE_TYPE, type).commit();
	}
	public static int getWeiboShareType() {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		return sp.getInt(WEIBO_SHARE_TYPE, 0);
	}
	public static void setWeixinShareType(String type) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		sp.edit().putString(WEIXIN_SHARE_TYPE, type).commit();
	}
	public static String getWeixinShareType() {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		return sp.getString(WEIXIN_SHARE_TYPE, "");
	}
	public static void setMaterialLockStatus(String product_id, boolean isLock) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"material_use", Context.MODE_PRIVATE);
		// Lock flags share the "material_use" file and key space with setProductUsedNew, so a
		// product_id equal to the decimal text of a productID addresses the same entry. An id that
		// was never set reads as locked (true).
		sp.edit().putBoolean(product_id, isLock)
				.commit();
	}

	public static boolean getMaterialLockStatus(String product_id) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"material_use", Context.MODE_PRIVATE);
		return sp.getBoolean(product_id, true);
	}

	public static void setProductUsedNew(int productID, boolean add) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"material_use", Context.MODE_PRIVATE);
		// Passing true stores true; passing false removes the key instead of writing false.
		// getProductUsedNew's default of false makes both forms read the same way.
		if (add) {
			sp.edit().putBoolean(productID + "", add)
					.commit();
		} else {
			sp.edit().remove(productID+"").commit();
		}

	}

	public static boolean getProductUsedNew(int productID) {

		boolean uesed = mAppContext.getSharedPreferences(
				"material_use", Context.MODE_PRIVATE).getBoolean(productID+"", false);
		return uesed;

	}
	public static void setMaterialNewCount(String product_id, int count) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// The key is product_id plus "_count"; the stored value replaces whatever count was there.
		sp.edit().putInt(product_id + MATERIAL_NEW_COUNT, count)
				.commit();
	}

	public static int getMaterialNewCount(String product_id) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		return sp.getInt(product_id + MATERIAL_NEW_COUNT, 0);
	}

	public static void addMaterialNewCount(String product_id, int add) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// Reads the current count through getMaterialNewCount and writes back the sum, e.g. a
		// stored 2 with add 3 becomes 5. A negative add lowers the count, and int overflow wraps.
		int count = getMaterialNewCount(product_id);
		sp.edit()
				.putInt(product_id + MATERIAL_NEW_COUNT, count + add)
				.commit();
	}

	public static void setMaterialJson(ProductType type, String json) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// The key is the ProductType path followed by "_sort_json", so type must be non-null.
		// getMaterialJson returns "" when nothing is stored.
		sp.edit().putString(type.getPath() + MATERIAL_JSON, json)
				.commit();
	}

	public static String getMaterialJson(ProductType type) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		String json = sp.getString(type.getPath() + MATERIAL_JSON,
				"");
		return json;
	}

	public static void setLastMaterialCheckTime(long time) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// getLastMaterialCheckTime reads this key back with default 0, which makes any
		// elapsed-time check against it look very old.
		sp.edit().putLong(MATERIAL_CHECK_TIME, time).commit();
	}
	public static void setMaterailTime(long time) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// A separate timestamp under MATERIAL_TIME, read by getMaterailTime with default 0; it is
		// independent of the last material check time.
		sp.edit().putLong(MATERIAL_TIME, time).commit();
	}
	public static long getMaterailTime() {
		long time = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE).getLong(MATERIAL_TIME, 0);
		return time;
	}
	public static long getLastMaterialCheckTime() {
		return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.getLong(MATERIAL_CHECK_TIME, 0);
	}
	public static void setLastCheckinTime() {
		// Records the current wall-clock time; getIsNeed2Checkin measures elapsed time from it.
		mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.edit().putLong(CHECKIN_TIME, System.currentTimeMillis())
				.commit();
	}

	private static long getLastCheckinTime() {
		return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.getLong(CHECKIN_TIME, 0);
	}

	public static boolean getIsNeed2Checkin() {
		// With nothing stored, the elapsed value is the whole epoch offset, so the first call
		// returns true. After setLastCheckinTime it stays false for 12 hours: a check-in
		// 43,200,001 ms ago gives true, one exactly 43,200,000 ms ago gives false. A clock moved
		// backwards gives a negative difference and false.
		return System.currentTimeMillis() - getLastCheckinTime() > CHECKIN_INTERVAL;
	}
	public static void setPluginUpdateTime(String pluginName, long value) {
		// Stores the caller's timestamp as-is; getPluginUpdateNeed2Show adds one day to it before
		// comparing.
		mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.edit().putLong(PLUGIN_UPDATE_REMIND_LATER + pluginName, value)
				.commit();
	}

	public static boolean getPluginUpdateNeed2Show(String pluginName, long now) {
		long value = mAppContext.getSharedPreferences("setting",
				Context.MODE_PRIVATE).getLong(
				PLUGIN_UPDATE_REMIND_LATER + pluginName, 0);
		// Shows again only after strictly more than a day has passed since the stored value. With
		// stored 1,000, now 86,401,001 gives true and now 86,401,000 gives false. A plugin with
		// nothing stored uses 0, so any now after 86,400,000 returns true.
		if (value + PLUGIN_UPDATE_INTERVAL < now) {
			return true;
		} else {
			return false;
		}
	}


@Deprecated
	public static void setSaveOrignalImgeSetting(boolean isNeedSave) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Writes the literal "save_orignal", the same text as SAVEORIGNALKEY, in "setting".
		editor.putBoolean("save_orignal", isNeedSave);
		editor.commit();
	}



	public static void setAutoBeautyNew(int[] levels) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// Joins the levels with "|" and drops the trailing separator, e.g. {1, 3, 5} builds
		// "1|3|5|" and stores "1|3|5". The array must hold at least one level: an empty array
		// leaves "", and substring(0, -1) throws StringIndexOutOfBoundsException.
		String levelStr = "";
		for (int level : levels) {
			levelStr += level + "|";
		}
		levelStr = levelStr.substring(0, levelStr.length() - 1);
		sp.edit().putString(AUTO_BEAUTY_NEW, levelStr).commit();
	}

	public static int[] getAutoBeautyNew() {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// An unset key reads as "", which splits into one empty element. Any result with fewer
		// than two parts returns null, so a stored single level such as "3" also yields null.
		String levelStr = sp.getString(AUTO_BEAUTY_NEW, "");
		String split[] = levelStr.split("\\|");
		if (split == null) {
			return null;
		}
		if (split.length <= 1) {
			return null;
		}
		// If a part is not an int, parseInt throws; the exception is caught and logged and null is
		// returned, so callers get either a full array or null, never a partial one.
		try {
			int levels[] = new int[split.length];
			for (int i = 0; i < split.length; i++) {
				levels[i] = Integer.parseInt(split[i]);
			}
			return levels;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}



	public static int getAutoBeautyLevel() {

		// Defaults to level 2 when setAutoBeautyLevel has never stored a value; the setter stores
		// any int without a range check.
		return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt(
				AUTO_BEAUTY_LEVEL, 2);
	}

	public static void setAutoBeautyLevel(int level) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		sp.edit().putInt(AUTO_BEAUTY_LEVEL, level)
				.commit();
	}

	@Deprecated
	public static boolean getSaveOrignalImgeSetting() {
		return false;
	}



	public static void setRateDialogRecord(String recordInfo) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// Free-form record text; getRateDialogRecord returns null rather than "" when none is
		// stored.
		sp.edit().putString(RATE_DIALOG_RECORD, recordInfo).commit();
	}

	public static String getRateDialogRecord() {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		return sp.getString(RATE_DIALOG_RECORD, null);
	}

	public static int getLastScrawl() {
		return 1;
		
	}

	public static void setLastScrawl(int index) {
	}


	public static void setMosaicNewShowed(boolean used) {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, IS_MOSAICLE_NEW_SHOWED, used);
	}

	public static Boolean getMosaiceNewShowed() {
		return true;
	}
	public static void setScrawlNewShowed(boolean used) {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, IS_SCRAWL_NEW_SHOWED, used);
	}

	public static Boolean getScrawlNewShowed() {
		return true;
	}
	

	public static void setIsShowMaterialThemeGuide(boolean theme) {
		// The material theme guide and the face guide flags below pass true as the default
		// argument to a_2.c.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, MATERIAL_THEME_GUIDE, theme);
	}
	public static Boolean getIsShowMaterialThemeGuide() {
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,
				"setting" , 0, MATERIAL_THEME_GUIDE, true);
	}
	public static void setIsShowFaceGuide(boolean theme) {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, FACE_GUIDE, theme);
	}
	public static Boolean getIsShowFaceGuide() {
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,
				"setting" , 0, FACE_GUIDE, true);
	}
	public static void setIsShowFaceGuideAfterUse(boolean theme) {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, FACE_GUIDE_N_TIME_USE, theme);
	}
	public static Boolean getIsShowFaceGuideAfterUse() {
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,
				"setting" , 0, FACE_GUIDE_N_TIME_USE, true);
	}
	
	public static void setIsShowFaceCoupleGuide(boolean theme) {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, FACE_COUPLE_GUIDE, theme);
	}
	public static Boolean getIsShowFaceCoupleGuide() {
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,
				"setting" , 0, FACE_COUPLE_GUIDE, true);
	}
	public static void setIsShowFaceCoupleGuideAfterUse(boolean theme) {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, FACE_COUPLE_GUIDE_N_TIME_USE, theme);
	}
	public static Boolean getIsShowFaceCoupleGuideAfterUse() {
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,
				"setting" , 0, FACE_COUPLE_GUIDE_N_TIME_USE, true);
	}
	public static void setDecorationNewShowed(boolean used) {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, IS_DECORATION_NEW_SHOWED, used);
	}

	public static Boolean getDecorationNewShowed() {
		return true;
	}
	
	public static void setLongLegGuideShowed(boolean longselfie) {
		// The long-leg guide flag passes false as its default argument, unlike the guide flags
		// above.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, IS_LONG_LEG_GUIDE_SHOWED, longselfie);
	}

	public static Boolean getLongLegGuideShowed() {
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext, "setting", 0, IS_LONG_LEG_GUIDE_SHOWED, false);
	}
	
	public static void setIsNeedCopyMvAssets(boolean needCopy) {
		// The MV asset-copy flag and the MV tips flag pass true as their default argument.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, IS_NEED_COPY_MV_ASSET, needCopy);
	}

	public static Boolean getIsNeedCopyMvAssets() {
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext, "setting", 0, IS_NEED_COPY_MV_ASSET, true);
	}

	
	public static void setIsNeedShowMvTips(boolean isNeedShow) {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, IS_NEED_SHOW_MV_TIPS, isNeedShow);
	}

	public static Boolean getIsNeedShowMvTips() {
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext, "setting", 0, IS_NEED_SHOW_MV_TIPS, true);
	}
	
	public static void setTVMoodNewShowed(boolean b){
		// The TV mood flag passes false as its default argument.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, TV_MOOD_NEW, b);
	}
	public static Boolean getTVMoodNewShowed(){
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext,"setting" , 0, TV_MOOD_NEW, false);
	}
	
public static void setNewUserMark(Context context, boolean isNewUser) {
		// Uses the caller's context instead of mAppContext, through its application context and
		// the same "setting" file. The literal key equals NEW_USER_MARK.
		context.getApplicationContext()
				.getSharedPreferences("setting",Context.MODE_PRIVATE)				
				.edit().putBoolean("new_user_mark", isNewUser).commit();
	}

	public static boolean getNewUserMark(Context context) {
		// Defaults to false, so a user counts as new only after setNewUserMark(context, true).
		return context.getApplicationContext()
				.getSharedPreferences("setting",Context.MODE_PRIVATE)		
				.getBoolean("new_user_mark", false);
	}

	public static boolean getNotifyForNewScreenshot() {
		// The only reader of "notification.screenshot", the value of
		// SETTING_NOTIFICATION_NEW_SCREENSHOT. No method in this class writes that key, so its
		// value depends on other writers of the "setting" file.
		return mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE)
				.getBoolean("notification.screenshot", false);
	}

	public static void setScreenSaverFbid(String product_id) {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// Stores the id under SCREEN_SAVER_FBID; getScreenSaverFbid returns null when none is
		// stored.
		sp.edit().putString(SCREEN_SAVER_FBID, product_id).commit();
	}

	public static String getScreenSaverFbid() {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
		return sp.getString(SCREEN_SAVER_FBID, null);
	}

	/**
	 * 保存上次的图片设置
	 * 
	 * @param index
	 */
	public static void setSizeIndex(int index) {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Stores an index into getImageSizeArray; getSizeIndex later maps -1 and values above 2
		// back to the default.
		editor.putInt(IMAGE_SIZE_INDEX, index);
		editor.commit();
	}

	
	/**
	 * 获取上次的图片大小的设置的index
	 * 
	 * @return
	 */
	public static int getSizeIndex() {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		// Migration step for the legacy SIZEKEY ("size_ind") value. Only when it exists and equals
		// 4 is it removed, and the default index 1 is saved and returned. Any other legacy value
		// stays in place and is ignored.
		if (sp.contains(SIZEKEY)) {
			if (getOldSizeIndex() == 4) {
				mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().remove(SIZEKEY).commit();
				int defaultSizeIndex = getDefaultSizeIndex();
				setSizeIndex(defaultSizeIndex);
				return defaultSizeIndex;
			}
		}
		// Reads the current key with default 1. -1 and anything above 2 fall back to 1, e.g. a
		// stored 3 returns 1 and a stored 2 returns 2. Other negative values pass through
		// unchanged.
		int oldSettingIndex = sp.getInt(IMAGE_SIZE_INDEX, getDefaultSizeIndex());
		if (oldSettingIndex == -1 || oldSettingIndex > 2) {
			oldSettingIndex = getDefaultSizeIndex();
		}
		return oldSettingIndex;
	}

	
	/**
	 * 默认图片大小的index
	 * 
	 * @return
	 */
	public static int getDefaultSizeIndex() {
		// Index 1 selects the middle entry of getImageSizeArray.
		return 1;
	}

	public static Point[] getImageSizeArray() {
		int height = DeviceUtil.getScreenHeightPixels(MyIconBaseApplication
				.getInstance());
		// Picks the size ladder from the screen height. At most 1280 px gives squares of 1000,
		// 1400 and 1800; anything taller gives 1800, 2400 and 3000. The three entries line up with
		// the 0 to 2 range that getSizeIndex normally returns.
		if (height <= 1280) {
			return new Point[] { new Point(1000, 1000),
					new Point(1400, 1400), new Point(1800, 1800) };
		}
		return new Point[] { new Point(1800, 1800), new Point(2400, 2400),
				new Point(3000, 3000) };
	}

	public static int[] getImageSizeSetting() {
		Point[] sizes = getImageSizeArray();
		// Starts from index 1 so that an exception inside getSizeIndex still yields the middle
		// size. Example: a 1920 px tall screen with stored index 0 returns {1800, 1800}.
		int sizeIndex = 1;
		try {
			sizeIndex = getSizeIndex();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new int[] { sizes[sizeIndex].x, sizes[sizeIndex].y };
	}

	public static int getOldSizeIndex() {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		// Legacy value under SIZEKEY; -1 means it is absent. getSizeIndex only acts on a legacy 4.
		int oldSettingIndex = sp.getInt(SIZEKEY, -1);
		return oldSettingIndex;
	}
	
	public static int getEyelargeState() {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE);
		// Beauty slider values use per-key defaults: eye enlarge 25, whitening 75, smoothing 25,
		// thin 25, remover 50 and red-eye 25. The setters store any int without a range check.
		return sp.getInt(EYEENLARGE, 25);
	}
	
	public static void setEyelargeState(int value) {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
		sp.edit().putInt(EYEENLARGE, value).commit();
	}
	
	public static int getWhiteState() {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE);
		return sp.getInt(SKINWHITE, 75);
	}
	
	public static void setWhiteState(int value) {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
		sp.edit().putInt(SKINWHITE, value).commit();
	}
	
	public static int getSmoothState() {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE);
		return sp.getInt(SKINSMOOTH, 25);
	}
	
	public static void setSmoothState(int value) {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
		sp.edit().putInt(SKINSMOOTH, value).commit();
	}
	
	public static int getThinState() {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE);
		return sp.getInt(THIN, 25);
	}

	public static void setThinState(int value) {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
		sp.edit().putInt(THIN, value).commit();
	}
	
	public static int getRemoverState() {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE);
		return sp.getInt(EFFECT_REMOVER, 50);
	}
	
	public static void setRemoverState(int value) {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
		sp.edit().putInt(EFFECT_REMOVER, value).commit();
	}
	
	public static void setRedeyeremoveState(int value) {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
		sp.edit().putInt(REDEYEREMOVE, value).commit();
	}
	
	public static int getRedeyeremoveState() {
		SharedPreferences sp = mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE);
		return sp.getInt(REDEYEREMOVE, 25);
	}
	
public static boolean getRemoverGuideShowedStatus() {
		// The remover guide flag is read directly with default false; its setter passes true for
		// the same key through a_2.p.
		return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.getBoolean(REMOVER_GUIDE_SHOWED, false);
	}
	public static void setRemoverGuideShowedStatus() {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, REMOVER_GUIDE_SHOWED, true);
	}
	
	/**
	 * A single static listener slot: setAdConfigUpdateListener replaces any previous one, and null
	 * clears it. The listener is called on the thread that runs setAdRemoved or setAdConfigs,
	 * before that call returns.
	 */
	private static AdConfigUpdateListener mAdConfigUpdateListener;
	
	public static void setAdConfigUpdateListener(AdConfigUpdateListener listener) {
		mAdConfigUpdateListener = listener;
	}
	
	public static String getAdConfigs() {
		// Raw config text under the key "context" in AD_INFO; null when setAdConfigs has never
		// stored one.
		return mAppContext.getSharedPreferences(AD_INFO,
				Context.MODE_PRIVATE).getString("context", null);
	}

	public static void setAdConfigs(String config) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				AD_INFO, Context.MODE_PRIVATE);
		// A null config is ignored entirely, and a string equal to the stored one skips both the
		// write and the listener, so listeners hear only real changes. Storing "a" twice notifies
		// once.
		String oldConfig = sp.getString("context", null);
		if (config != null) {
			if (!config.equals(oldConfig)) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("context", config);
				editor.commit();
				if (mAdConfigUpdateListener != null) {
					mAdConfigUpdateListener.onUpdated();
				}
			}
		}
	}
	
	public static Boolean getIsDefaultDirectory() {
		// The literal key equals DIRECTORY_IS_DEFAULT, and true is passed as the default argument.
		return com.google.android.gms.ads.internal.client.a_2.c(
				mAppContext, "setting", 0, "directory_is_default", true);
	}
	public static void setIsDefaultDirectory(boolean value) {
		com.google.android.gms.ads.internal.client.a_2.p(
				mAppContext, "setting", 0, "directory_is_default", value);
	}
	private static final String DIRECTORY_IS_DEFAULT = "directory_is_default";
	private static final String DIRECTORY_DEFAULT_PATH = "directory_default_path";
	public static void setRootDirectoryPath(String path) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// The path is stored under DIRECTORY_DEFAULT_PATH in "setting".
		sp.edit().putString(DIRECTORY_DEFAULT_PATH, path).commit();
	}
	
	public static void saveCheckedCheckBox(List<Integer> cbs_positionss) {
		SharedPreferences sp = mAppContext.getSharedPreferences(SHARE_PREF,
				Context.MODE_PRIVATE);
		// An empty list stores "", which getCheckedCheckBox reads back as one empty element.
		if (cbs_positionss.size() == 0) {
			sp.edit().putString(SHARE_SHARED, "").commit();
		} else {
			// Outside China, each position is shifted by four modulo seven before storage (0 to 4,
			// 3 to 0, 6 to 3), and the caller's list is changed in place. Values outside 0 to 6
			// are kept as they are. getCheckedCheckBox applies the inverse shift.
			if (!LanguageUtils.isChina()) {
				for (int i=0; i<cbs_positionss.size(); i++) {
					if (cbs_positionss.get(i) == 0) {
						cbs_positionss.set(i, 4);
					} else if (cbs_positionss.get(i) == 1) {
						cbs_positionss.set(i, 5);
					} else if (cbs_positionss.get(i) == 2) {
						cbs_positionss.set(i, 6);
					} else if (cbs_positionss.get(i) == 3) {
						cbs_positionss.set(i, 0);
					} else if (cbs_positionss.get(i) == 4) {
						cbs_positionss.set(i, 1);
					} else if (cbs_positionss.get(i) == 5) {
						cbs_positionss.set(i, 2);
					} else if (cbs_positionss.get(i) == 6) {
						cbs_positionss.set(i, 3);
					}
				}
			}
			// Joins with commas and drops the trailing one, e.g. [0, 3] outside China becomes [4,
			// 0] and is stored as "4,0".
			String needCheckedcheck = "";
			for (int i=0; i<cbs_positionss.size(); i++) {
				needCheckedcheck = needCheckedcheck + cbs_positionss.get(i) + ",";
			}
			needCheckedcheck = needCheckedcheck.substring(0, needCheckedcheck.length()-1);
			sp.edit().putString(SHARE_SHARED, needCheckedcheck).commit();
		}
	}
	public static String[] getCheckedCheckBox() {
		String checkedCheckboxID = mAppContext.getSharedPreferences(SHARE_PREF,
				Context.MODE_PRIVATE).getString(SHARE_SHARED, "");
		// An empty stored string splits into a one-element array holding "", so callers never get
		// a zero-length array.
		String checked_ID[] = checkedCheckboxID.split(",");
		int i = 0;
		// Undoes the shift from saveCheckedCheckBox by adding three modulo seven, so the stored
		// "4,0" reads back as ["0", "3"]. Strings other than "0" to "6" are returned unchanged.
		// The shift depends on LanguageUtils.isChina() at read time, so a value saved under one
		// answer and read under the other comes back shifted.
		if (!LanguageUtils.isChina()) {
			for (i=0; i<checked_ID.length; i++) {
				if (checked_ID[i].equals("4")) {
					checked_ID[i] = "0";
				} else if (checked_ID[i].equals("5")) {
					checked_ID[i] = "1";
				} else if (checked_ID[i].equals("6")) {
					checked_ID[i] = "2";
				} else if (checked_ID[i].equals("0")) {
					checked_ID[i] = "3";
				} else if (checked_ID[i].equals("1")) {
					checked_ID[i] = "4";
				} else if (checked_ID[i].equals("2")) {
					checked_ID[i] = "5";
				} else if (checked_ID[i].equals("3")) {
					checked_ID[i] = "6";
				}
			}
		}
		return checked_ID;
	}
	
	public static void setInstallOrUpgradeTime() {
		// Uses apply, so the current time is written asynchronously instead of being committed on
		// the calling thread. getInstallOrUpgradeTime returns -1 until this has run.
		getSettings().edit().putLong(INSTALL_OR_UPGRADE_TIME,
				System.currentTimeMillis()).apply();
	}
	
	public static long getInstallOrUpgradeTime() {
		return getSettings().getLong(INSTALL_OR_UPGRADE_TIME, -1);
	}
	
	/**
	 * Callback fired when ad settings change; onUpdated carries no data, so a listener has to read
	 * getAdConfigs or getIsAdRemoved itself to see the new state.
	 */
	public static interface AdConfigUpdateListener {
		public void onUpdated();
	}
	

	/**
	 * 获取 MEET 配置
	 */
	public static String getMeetConfigJson() {
		// Goes through getSettings, the same "setting" file the literal-named methods use; null
		// when nothing is stored.
		return getSettings().getString(MEET_CONFIG_JSON, null);
	}

	/**
	 * 设置 MEET 配置
	 */
	public static void setMeetConfigJson(String configJson) {
		getSettings().edit().putString(MEET_CONFIG_JSON, configJson).commit();
	}
	
	public static String getSceneryCardConfig() {
		// Scenery card config text in "setting"; null when nothing is stored.
		return getSettings().getString(SCENERY_CARD_CONFIG, null);
	}

	public static void setSceneryCardConfig(String configJson) {
		getSettings().edit().putString(SCENERY_CARD_CONFIG, configJson).commit();
	}
	
	public static void setNeedToShowOldUseGuide(boolean isNeed) {
		// Only a setter exists for MATERIAL_OLD_USE_SHOWED; the value is handed to a_2.p.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, MATERIAL_OLD_USE_SHOWED, isNeed);
	}
	
	/**
	 * watermark alert shown flag
	 */
	public static void setWatermarkAlertShown() {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, WATERMARK_ALERT_SHOWN, true);
    }
	
	/**
	 * watermark alert shown flag
	 */
	public static boolean getWatermarkAlertShown() {
		// The watermark alert and watermark setting flags are each written as true through a_2.p
		// and read directly with default false.
		return mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE).getBoolean(WATERMARK_ALERT_SHOWN, false);
    }
	/**
	 * watermark setting shown flag
	 */
	public static void setWatermarkSettingShown() {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, WATERMARK_SETTING_SHOWN, true);
    }
	
	/**
	 * watermark setting shown flag
	 */
	public static boolean getWatermarkSettingShown() {
		return mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE).getBoolean(WATERMARK_SETTING_SHOWN, false);
    }
	/**
	 * 设置选中的水印 ID
	 * @param id
	 */
	public static void setSelectedWatermarkId(String id) {
		// A null id is stored as "", so getSelectedWatermarkId returns null only when nothing was
		// ever saved, and "" after a cleared selection.
		if (id == null) {
			id = "";
		}
		mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.edit().putString(MOTU_SELECTED_WATERMARK, id)
				.commit();
	}

	/**
	 * 获取选中的水印 ID
	 * 
	 * @return
	 */
	public static String getSelectedWatermarkId() {
		return mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE)
				.getString(MOTU_SELECTED_WATERMARK, null);
	}
	
    /**
     * setDapianStart
     */
    public static void setDapianStart(int start) {
        mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt(DAPIAN_START, start).commit();
    }
    
    /**
     * getDapianStart
     */
    public static int getDapianStart() {
    	// Defaults to 2 when setDapianStart has never stored a value; the key comes from the
    	// mutable DAPIAN_START field.
    	return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
    			.getInt(DAPIAN_START, 2);
    }
    
    /*
     * isFirstStartDapian
     */
    public static boolean isFirstStartDapian() {
        // Reads DAPIAN_FIRST_START with default true, and setFirstStartDapian commits false, so
        // this turns false permanently after one call to the setter.
        return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(DAPIAN_FIRST_START, true);
    }

    /**
     * set false
     */
    public static void setFirstStartDapian() {
    	SharedPreferences sp = mAppContext.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(SettingUtil.DAPIAN_FIRST_START, false).commit();
    }
    
    /*
     * isFirstStartDapianMood
     */
    public static boolean isFirstStartDapianMood() {
        // Same scheme for the mood variant, over DAPIAN_MOOD_FIRST_START.
        return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(DAPIAN_MOOD_FIRST_START, true);
    }

    /**
     * set false
     */
    public static void setFirstStartDapianMood() {
    	SharedPreferences sp = mAppContext.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(SettingUtil.DAPIAN_MOOD_FIRST_START, false).commit();
    }
    
    public static void setRateDialogRecordNew(String recordInfo) {
    	// Newer rate record under RATE_DIALOG_RECORD_NEW; it is independent of RATE_DIALOG_RECORD,
    	// and both default to null.
    	getSettings().edit().putString(RATE_DIALOG_RECORD_NEW, recordInfo).commit();
	}
    
    public static String getRateDialogRecordNew() {
    	return getSettings().getString(RATE_DIALOG_RECORD_NEW, null);
    }
    
	private static SharedPreferences getSettings() {
		// SETTING holds the same text as the literal "setting" used by most methods, so the two
		// styles address one file.
		return mAppContext.getSharedPreferences(
				SETTING,
				Context.MODE_PRIVATE);
	}

    /**
     * 
     * set initScreenDefaultStrategy
     */
	public static void initScreenDefaultStrategy() {
		// Marks the default screen strategy as initialized through a_2.p;
		// hasInitScreenDefaultStrategy reads the key directly with default false.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, SCREEN_DEFAULT_STRATEGY, true);
	}
	/**
	 * Is initScreenDefault
	 * @return
	 */
	public static boolean hasInitScreenDefaultStrategy() {
		return mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE).getBoolean(SCREEN_DEFAULT_STRATEGY, false);
	}

    /**
     * mosaic or scrawl prefix basic api;
     */
	public static int getLastMosaic() {
		return 1;
	}

	public static void setLastMosaic(int index) {
	}
	
	public static boolean getIsUseWaterReflection() {
		// Reflection use defaults to true. Direction and alpha default to -1, which callers can
		// take as "nothing stored".
		return mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE).getBoolean(WATER_REFLECTION_USE, true);
	}
	
	public static void setIsUseWaterReflection(boolean arg) {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, WATER_REFLECTION_USE, arg);
	}
	
	public static int getWaterReflectionDirection() {
		return mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE).getInt(WATER_REFLECTION_DIRECTION, -1);
	}
	
	public static void setWaterReflectionDirection(int arg) {
		mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE).edit().putInt(WATER_REFLECTION_DIRECTION, arg).commit();
	}
	
	public static int getWaterReflectionAlpha() {
		return mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE).getInt(WATER_REFLECTION_ALPHA, -1);
	}
	
	public static void setWaterReflectionAlpha(int arg) {
		mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE).edit().putInt(WATER_REFLECTION_ALPHA, arg).commit();
	}

	public static void setHongbaoToastShowed(boolean b){
		// HONGBAO_ADJUST_TOAST is declared just below; method bodies can use a static field
		// declared later in the class.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, HONGBAO_ADJUST_TOAST, b);
	}
	private static final String HONGBAO_ADJUST_TOAST = "hongbao_toast";
	public static boolean getHongbaoToastShowed(){
		return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(HONGBAO_ADJUST_TOAST, false);
	}
	
	/**
	 * 圣诞节节日是否已生成数据
	 * @return
	 */
	public static boolean isShengDanDataGenerated() {
		// The flag is written as true through a_2.p and read directly with default false.
		return mAppContext.getSharedPreferences("setting",Context.MODE_PRIVATE).getBoolean(SHENGDAN_DATA_GENERATED, false);
	}
	
	/**
	 * 生成圣诞节节日数据
	 */
	public static void setShengDanDataGenerated() {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, SHENGDAN_DATA_GENERATED, true);
	}
	
	/**
	 * 首次启动时间
	 * @return
	 */
	public static long getFirstLaunchTime() {
		// Uses the literal "AD_INFO", the same text as the AD_INFO constant, so the first launch
		// time is kept beside the ad timestamps rather than in "setting"; 0 means it was never
		// stored.
		return mAppContext.getSharedPreferences("AD_INFO", Context.MODE_PRIVATE).getLong(FIRST_LAUNCH_TIME, 0);
	}
	
	public static void setFirstLaunchTime(long time) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"AD_INFO", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(FIRST_LAUNCH_TIME, time);
		editor.commit();
	}

	public static long getLocalAppsUploadDate() {
		// Defaults to 0; setLocalAppsUploadDate stores the current time from Calendar.
		return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getLong(
				LOCAL_APPS_UPLOAD_DATE, 0);
	}

	public static void setLocalAppsUploadDate() {
		 mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
				 .putLong(LOCAL_APPS_UPLOAD_DATE, Calendar.getInstance().getTimeInMillis()).commit();
	}
    /**
     * setCollageTemplateMovedStatus
     */
	public static boolean setCollageTemplateMovedStatus(int poiscount) {
		SharedPreferences sp = mAppContext.getSharedPreferences(COLLAGE_TEMPLATE_MOVED, Context.MODE_PRIVATE);
		// Each template count gets its own boolean key in the COLLAGE_TEMPLATE_MOVED file, e.g. 4
		// is stored as "4". The method returns commit's result, true when the write reached
		// storage. The getter defaults to false.
		return sp.edit().putBoolean(String.valueOf(poiscount), true).commit();
	}

	public static boolean getCollageTemplateMovedStatus(int poiscount) {
		return mAppContext.getSharedPreferences(COLLAGE_TEMPLATE_MOVED, Context.MODE_PRIVATE).getBoolean(String.valueOf(poiscount), false);
	}

    /**
     * setVideoUsed
     */
    public static void setVideoUsed() {
        // The video-used flag is written as true through a_2.p and read directly with default
        // false.
        com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, VIDEO_USED_STATE, true);
    }
    
    /**
     * getVideoUsed
     */
    public static boolean getVideoUsed() {
        return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getBoolean(VIDEO_USED_STATE, false);
    }
    
    /**
     * 充电屏保的相关
     */
	public static void setUserClosedChargingSetting(boolean flag) {
		// The charging values live in the "settings_charging" file, the same text as
		// SETTING_CHARGING. The closed flag defaults to false and the alert dates to 0.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "settings_charging", 0, USER_CLOSED_CHARGING, flag);
	}
	
	public static boolean hasUserClosedChargingSetting() {
		return mAppContext.getSharedPreferences("settings_charging", Context.MODE_PRIVATE).getBoolean(USER_CLOSED_CHARGING, false);
	}
	
	public static void setChargingAlertShownDate(long arg) {
		mAppContext.getSharedPreferences("settings_charging", Context.MODE_PRIVATE).edit().putLong(CHARGING_ALERT_SHOW_DATE, arg).commit();
	}
	
	public static long getChargingAlertShownDate() {
		return mAppContext.getSharedPreferences("settings_charging", Context.MODE_PRIVATE).getLong(CHARGING_ALERT_SHOW_DATE, 0);
	}
	
	public static void setChargingFirstAlertShowDate(long arg) {
		mAppContext.getSharedPreferences("settings_charging", Context.MODE_PRIVATE).edit().putLong(CHARGING_ALERT_FIRST_SHOW_DATE, arg).commit();
	}
	
	public static long getChargingFirstAlertShowDate() {
		return mAppContext.getSharedPreferences("settings_charging", Context.MODE_PRIVATE).getLong(CHARGING_ALERT_FIRST_SHOW_DATE, 0);
	}
	
    /*
     * show save share pop ad
     */
	public static void setShowSaveSharePopAd(boolean isShow) {
		// The pop-up ad values live in the "settings_ad" file, the same text as SETTING_AD. Show
		// flags default to false, and counts and times default to 0.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "settings_ad", 0, SAVE_SHARE_POP_AD_SHOW, isShow);
	}
	
	public static boolean shouldShowSaveSharePopAd() {
		return mAppContext.getSharedPreferences("settings_ad", Context.MODE_PRIVATE).getBoolean(SAVE_SHARE_POP_AD_SHOW, false);
	}
	
	public static void setSaveSharePopAdShowCount(int count) {
		mAppContext.getSharedPreferences("settings_ad", Context.MODE_PRIVATE).edit().putInt(SAVE_SHARE_POP_AD_SHOW_COUNT, count).commit();
	}
	
	public static int getSaveSharePopAdShowCount() {
		return mAppContext.getSharedPreferences("settings_ad", Context.MODE_PRIVATE).getInt(SAVE_SHARE_POP_AD_SHOW_COUNT, 0);
	}
	
	public static void setSaveSharePopAdShowTime(long time) {
		mAppContext.getSharedPreferences("settings_ad", Context.MODE_PRIVATE).edit().putLong(SAVE_SHARE_POP_AD_SHOW_TIME, time).commit();
	}
	
	public static long getSaveSharePopAdShowTime() {
		return mAppContext.getSharedPreferences("settings_ad", Context.MODE_PRIVATE).getLong(SAVE_SHARE_POP_AD_SHOW_TIME, 0);
	}
	
    /*
     * show welcome page pop ad
     */
	public static void setShowWelcomePagePopAd(boolean isShow) {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "settings_ad", 0, WELCOME_PAGE_POP_AD_SHOW, isShow);
	}
	
	public static boolean shouldShowWelcomePagePopAd() {
		return mAppContext.getSharedPreferences("settings_ad", Context.MODE_PRIVATE).getBoolean(WELCOME_PAGE_POP_AD_SHOW, false);
	}
	
	public static void setWelcomePagePopAdShowCount(int count) {
		mAppContext.getSharedPreferences("settings_ad", Context.MODE_PRIVATE).edit().putInt(WELCOME_PAGE_POP_AD_SHOW_COUNT, count).commit();
	}
	
	public static int getWelcomePagePopAdShowCount() {
		return mAppContext.getSharedPreferences("settings_ad", Context.MODE_PRIVATE).getInt(WELCOME_PAGE_POP_AD_SHOW_COUNT, 0);
	}
	
	public static void setWelcomePagePopAdShowTimestamp(long time) {
		mAppContext.getSharedPreferences("settings_ad", Context.MODE_PRIVATE).edit().putLong(WELCOME_PAGE_POP_AD_SHOW_TIME, time).commit();
	}
	
	public static long getWelcomePagePopAdShowTimestamp() {
		return mAppContext.getSharedPreferences("settings_ad", Context.MODE_PRIVATE).getLong(WELCOME_PAGE_POP_AD_SHOW_TIME, 0);
	}
	
	public static long getAliveReportTimestamp() {
		// The alive report time shares the "settings_ad" file and defaults to 0 when nothing is
		// stored.
		return mAppContext.getSharedPreferences("settings_ad", Context.MODE_PRIVATE).getLong(REPORT_ALIVE_TIME, 0);
	}
	
	public static void setAliveReportTimestamp(long time) {
		mAppContext.getSharedPreferences("settings_ad", Context.MODE_PRIVATE).edit().putLong(REPORT_ALIVE_TIME, time).commit();
	}
    
    /*
     * ================ local Log ======================
     */
	public static void setLogSaved(boolean flag) {
		// LOG_SAVED lives in "setting", not in the SETTING_LOG file that getAllLabel reads.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, LOG_SAVED, flag);
	}
	
	public static boolean getLogSaved() {
		return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(LOG_SAVED, false);
	}
	
	public static Map<String, ?> getAllLabel() {
		// Returns every entry of the "settinglog" file (SETTING_LOG); no method in this class
		// writes that file. The map from getAll must not be modified.
		return mAppContext.getSharedPreferences(SETTING_LOG, Context.MODE_PRIVATE).getAll();
	}
	
	private static final String LOG_SAVED = "LOG_SAVED";
    
	public static void setSignatureTag(String signature) {
	    // The signature text defaults to null, and the report timestamp under PASTA_KEY_SIGN
	    // defaults to 0.
	    mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString(PASTA_KEY_SIGNATURE, signature).commit();
	}
    public static String getSignatureTag(){
       return  mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getString(PASTA_KEY_SIGNATURE, null);
    }
	public static void setPastaKeyReportTimestamp(long time) {
	    mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putLong(PASTA_KEY_SIGN, time).commit();
	}
	public static long getPastaKeyReportTimestamp() {
        return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getLong(PASTA_KEY_SIGN, 0);
	}
	
	public static void setPastaReferrer(String referrer) {
        // The referrer text is stored as given; the getter returns null when none is stored.
        mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString(PASTA_REFERRER, referrer).commit();
	}
	public static String getPastaReferrer() {
        return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getString(PASTA_REFERRER, null);
	}
	
	public static void setPastaInstallInfoReportedStatus() {
        // The install-info reported flag is written as true through a_2.p and read directly with
        // default false.
        com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, PASTA_INSTALL_INFO, true);
	}
	public static boolean getPastaInstallInfoReportedStatus() {
        return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(PASTA_INSTALL_INFO, false); 
	}
	
	public static boolean isOrganicUser() {
		// Defaults to true, so a user counts as organic until false is stored.
		return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(ORGANIC_USER_STATUS, true);
	}
	
	public static void setOrganicUser(boolean isOrganicUser) {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, ORGANIC_USER_STATUS, isOrganicUser);
	}
	
    /*
     * ========== Camera Type ============
     */
    public static int getCameraType() { 
        int cameraType = mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getInt(CAMERA_TYPE_SETTING, CAMERA_TYPE_UNKNOWN);
        // An unstored type, or a stored 0, is resolved on each call from
        // CameraAttrs.inBlackList(): true gives CAMERA_TYPE_SYS (1), false gives CAMERA_TYPE_PW
        // (2). The resolved value is not saved, so the result follows that check until
        // setCameraType stores a non-zero type.
        if (cameraType == CAMERA_TYPE_UNKNOWN) {
            if(CameraAttrs.inBlackList()) {
                cameraType = CAMERA_TYPE_SYS;
            }else {
                cameraType = CAMERA_TYPE_PW; 
            }
        }
        return cameraType;
    }
    
    public static void setCameraType(int cameraType) {
        mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putInt(CAMERA_TYPE_SETTING, cameraType).commit();
    }
    
    public static int getCameraSound() {
        // Defaults to CAMERA_SOUND (1); any stored int is returned as-is.
        int cameraSound = mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getInt(CAMERA_SOUND_SETTING, CAMERA_SOUND);
        return cameraSound;
    }
    
    public static void setCameraSound(int cameraSound) {
        mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putInt(CAMERA_SOUND_SETTING, cameraSound).commit();
    }
    
    public static int getSaveType() {
        int saveType = mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getInt(SAVE_TYPE_SETTING, SAVE_TYPE_JPG);
        // Only SAVE_TYPE_JPG (0) and SAVE_TYPE_PNG (1) are returned. Any other stored int, such as
        // 2, reads back as JPG.
        if (saveType == SAVE_TYPE_JPG || saveType == SAVE_TYPE_PNG) {
            return saveType;
        }else {
            return SAVE_TYPE_JPG;
        }
    }
    
    public static void setSaveType(int saveType) {
        mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putInt(SAVE_TYPE_SETTING, saveType).commit();
    }

	public static void setShareId(int mShareId) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				SettingUtil.MV_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Writes "mShareId" into the MV_INFO file next to NEW_MV; no method in this class reads it
		// back.
		editor.putInt("mShareId", mShareId);
		editor.commit();
	}
	public static void setDefaultCamera(boolean isFront) {
	    com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, CAMERA_FRONT, isFront);
	}
	public static Boolean getDefaultCamera() {
        // The literal-free CAMERA_FRONT key is shared with setDefaultCamera, and true is passed as
        // the default argument.
        return com.google.android.gms.ads.internal.client.a_2.c(mAppContext, "setting", 0, CAMERA_FRONT, true);
	}
    public static void setCameraRotation(boolean frontCamera, boolean preview, int value) {
        String key = "";
        // The four branches cover every combination of the two flags, so key is always replaced
        // before use. Example: front camera with preview false selects
        // CAMERA_ROTATE_PICTURE_FRONT.
        if (frontCamera && preview) {
            key = CAMERA_ROTATE_PREVIEW_FRONT;
        } else if (frontCamera && !preview) {
            key = CAMERA_ROTATE_PICTURE_FRONT;
        } else if (!frontCamera && preview) {
            key = CAMERA_ROTATE_PREVIEW_BACK;
        } else if (!frontCamera && !preview) {
            key = CAMERA_ROTATE_PICTURE_BACK;
        }
        mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putInt(key, value).commit();
    }
    
    public static int getCameraRotation(boolean frontCamera, boolean preview) {
        String key = "";
        // The same mapping as setCameraRotation, so a value written for one combination is read
        // back only by that combination.
        if (frontCamera && preview) {
            key = CAMERA_ROTATE_PREVIEW_FRONT;
        } else if (frontCamera && !preview) {
            key = CAMERA_ROTATE_PICTURE_FRONT;
        } else if (!frontCamera && preview) {
            key = CAMERA_ROTATE_PREVIEW_BACK;
        } else if (!frontCamera && !preview) {
            key = CAMERA_ROTATE_PICTURE_BACK;
        }
        
        // return -1 when not the hardcode case
        return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getInt(key, -1);
    }
    
    public static void setCameraScreenWidth(int cameraScreenWidth) {
    	// The screen width and height are stored as given; their getters return 0 when nothing is
    	// stored.
    	mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
        .edit().putInt(CAMERA_SCREEN_WIDTH, cameraScreenWidth).commit();
    }
    
    public static int getCameraScreenWidth() {
    	return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt(CAMERA_SCREEN_WIDTH, 0);
    }
    
    public static void setCameraScreenHeight(int cameraScreenHeight) {
    	mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
        .edit().putInt(CAMERA_SCREEN_HEIGHT, cameraScreenHeight).commit();
    }
    
    public static int getCameraScreenHeight() {
    	return mAppContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt(CAMERA_SCREEN_HEIGHT, 0);
    }

	public static void setEffectLockStatus(String packageName, boolean isUnlocked) {
		// One flag per effect package in the "effect_setting" file (the text of SETTING_EFFECT).
		// effectsToUnlockForAppName reads it through getEffectLockStatus with default false.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "effect_setting", 0, packageName, isUnlocked);
	}
	
	public static boolean getEffectLockStatus(String packageName, boolean defaultStatus) {
		return mAppContext.getSharedPreferences("effect_setting", Context.MODE_PRIVATE).getBoolean(packageName, defaultStatus);
	}
	
	public static void addEffectUnlockAppName(String packageName, String appName) {
		// Sets the package's flag to true first, then records appName in that package's string set
		// in the SETTING_EFFECT_UNLOCK_APPS file.
		setEffectLockStatus(packageName, true);
		
		SharedPreferences sp = mAppContext.getSharedPreferences(SETTING_EFFECT_UNLOCK_APPS, Context.MODE_PRIVATE);
		Set<String> stringSet = sp.getStringSet(packageName, null);
		Set<String> modifiedSet = null;
		if (stringSet == null) {
			modifiedSet = new HashSet<String>();
		} else {
			if (!stringSet.contains(packageName)) {
				// Copies into a new HashSet rather than changing the set returned by getStringSet,
				// because SharedPreferences requires that returned set to stay unmodified.
				modifiedSet = new HashSet<String>(stringSet);
			}
		}
		
		if (modifiedSet != null) {
			modifiedSet.add(appName);
			sp.edit().putStringSet(packageName, modifiedSet).commit();
		}
	}
	
	public static Set<String> getEffectUnlockAppName(String packageName) {
		SharedPreferences sp = mAppContext.getSharedPreferences(SETTING_EFFECT_UNLOCK_APPS, Context.MODE_PRIVATE);
		// Returns the stored set, or null for an unknown package; the caller must not modify the
		// set.
		return sp.getStringSet(packageName, null);
	}
	
	public static HashSet<String> effectsToUnlockForAppName(String appName) {
		SharedPreferences sp = mAppContext.getSharedPreferences(SETTING_EFFECT_UNLOCK_APPS, Context.MODE_PRIVATE);
		// Scans every package in the unlock-app file and keeps those whose flag in
		// "effect_setting" is true and whose app set contains appName; a false or absent flag
		// skips the entry. Example: p1 -> {A} flagged true and p2 -> {A} flagged false give {p1}
		// for A.
		Map<String, ?> all = sp.getAll();
		
		HashSet<String> effects = new HashSet<String>();
		
		Iterator<?> it = all.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			
			String effectPackage = (String) entry.getKey();
			boolean isEffectLocked = getEffectLockStatus(effectPackage, false);
			
			if (!isEffectLocked) {
				continue;
			}
			
			// The cast holds as long as this file only receives string sets, which is what
			// addEffectUnlockAppName writes.
			Set<String> apps = (Set<String>) entry.getValue(); 
			if (apps.contains(appName)) {
				effects.add(effectPackage);
			}
		}
		
		return effects;
	}
	
	public static void addNewEffectDownload(ProductType type, int productId) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				SETTING, Context.MODE_PRIVATE);
        // Keeps a JSON array of product ids per ProductType under its path plus
        // IS_EFFECT_NEW_SHOWED. The id is appended without a duplicate check, so "[3]" plus 5
        // gives "[3,5]", and adding 5 again gives "[3,5,5]".
        String newIds = sp.getString(type.getPath() + IS_EFFECT_NEW_SHOWED, "");
        JSONArray newIdArray = null;
        if (newIds == null || newIds.equals("")) {
        	newIdArray = new JSONArray();
        	newIdArray.put(productId);
        } else {
			try {
				newIdArray = new JSONArray(newIds);
				newIdArray.put(productId);
			} catch (JSONException e) {
				e.printStackTrace();
				newIdArray = new JSONArray();
	        	newIdArray.put(productId);
			}         	
        }
        sp.edit().putString(type.getPath() + IS_EFFECT_NEW_SHOWED, newIdArray.toString()).commit();
	}
	
	public static boolean getIsNewEffectDownload(ProductType type) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				SETTING, Context.MODE_PRIVATE);
        // Returns false for empty or absent text, for an empty array and for text that cannot be
        // parsed.
        String newIds = sp.getString(type.getPath() + IS_EFFECT_NEW_SHOWED, "");
        if (newIds == null || newIds.equals("")) {
        	return false;
        } else {
			try {
				JSONArray newIdArray = new JSONArray(newIds);
				if (newIdArray.length() > 0) {
					for (int i = 0; i < newIdArray.length(); i++){
						if(newIdArray.get(i) != Integer.valueOf(-1)){
							return true;
						}
					}
					return false;
				} else {
					return false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
        }
	}
	
	public static void clearNewEffectDownload(ProductType type) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				SETTING, Context.MODE_PRIVATE);
		// Stores "", which getIsNewEffectDownload reads as false and addNewEffectDownload restarts
		// from.
		sp.edit().putString(type.getPath() + IS_EFFECT_NEW_SHOWED, "").commit();
	}
	
	public static void removeNewEffectDownload(ProductType type, int productId) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				SETTING, Context.MODE_PRIVATE);
        String newIds = sp.getString(type.getPath() + IS_EFFECT_NEW_SHOWED, "");
        JSONArray newIdArray = null;
        // Matching ids are overwritten with -1 rather than removed, so the array keeps its length
        // and positions: "[3,5,3]" with productId 3 becomes "[-1,5,-1]". Nothing is written when
        // the stored text is empty or absent.
        if (newIds != null && !newIds.equals("")) {
			try {
				newIdArray = new JSONArray(newIds);
				if (newIdArray.length() > 0) {
					for (int i = 0; i < newIdArray.length(); i++){
						if(newIdArray.getInt(i) == productId){
							newIdArray.put(i, -1);
						}
					}
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}         	
		    sp.edit().putString(type.getPath() + IS_EFFECT_NEW_SHOWED, newIdArray.toString()).commit();
        }
	}
	
	public static void setIsFistEmoji(){
		// The setter and the getter both use the EMOJI_FIRST ("emoji_first") key, so the getter
		// returns false after this call.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "emoji_first", 0, EMOJI_FIRST, false);
	}
	
	public static Boolean getIsFistEmoji(){
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext, "emoji_first", 0, EMOJI_FIRST, true);
	}
	
	public static void setEmojiShareStatus() {
		// The emoji flags all live in a file named "emoji_first", the same text as the EMOJI_FIRST
		// key. getIsFistEmoji passes true as its default argument; the share and guide getters
		// pass false.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "emoji_first", 0, EMOJI_SHARED, true);
	}
	
	public static Boolean getEmojiShareStatus() {
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext, "emoji_first", 0, EMOJI_SHARED, false);
	}
	
	public static void setEmojiShareWeiboStatus() {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "emoji_first", 0, EMOJI_SHARED_WEIBO, true);
	}
	
	public static Boolean getEmojiShareWeiboStatus() {
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext, "emoji_first", 0, EMOJI_SHARED_WEIBO, false);
	}
	
	public static void setEmojiShareTimelineStatus() {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "emoji_first", 0, EMOJI_SHARED_TIMELINE, true);
	}
	
	public static Boolean getEmojiShareTimelineStatus() {
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext, "emoji_first", 0, EMOJI_SHARED_TIMELINE, false);
	}
	
	public static void setEmojiEntryGuideShown() {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "emoji_first", 0, EMOJI_IS_GUIDE_SHOWN, true);
	}
	
	public static Boolean isEmojiEntryGuideShown() {
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext, "emoji_first", 0, EMOJI_IS_GUIDE_SHOWN, false);
	}
	
	public static Boolean getWonderMarketNewShowed(){
		// The wonder market flag passes false as its default argument and shares the
		// IS_WONDERMARKET_NEW_SHOWED key with its setter.
		return com.google.android.gms.ads.internal.client.a_2.c(mAppContext, "setting", 0, IS_WONDERMARKET_NEW_SHOWED, false);
	}
	public static void setWonderMarketNewShowed(boolean isShown) {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext, "setting", 0, IS_WONDERMARKET_NEW_SHOWED, isShown);
	}

	private static final String EMOJI_FIRST = "emoji_first";
	private static final String EMOJI_SHARED = "EMOJI_SHARED";
	private static final String EMOJI_SHARED_TIMELINE = "EMOJI_SHARED_TIMELINE";
	private static final String EMOJI_SHARED_WEIBO = "EMOJI_SHARED_WEIBO";
	private static final String EMOJI_IS_GUIDE_SHOWN = "EMOJI_IS_GUIDE_SHOWN";
	
	private static final String SETTING = "setting";
	
	public static void setWelcomeBannerInfo(String json) {
		SharedPreferences sp = mAppContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		// Banner JSON text stored as given in "setting"; getWelcomeBannerInfo returns null when
		// none is stored.
		sp.edit().putString(WELCOME_BANNER_INFO, json).commit();
	}
	
	public static String getWelcomeBannerInfo() {
		SharedPreferences sp = mAppContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return sp.getString(WELCOME_BANNER_INFO, null);
	}
	
	public static void setWelcomePageItemNew(String type, boolean isNew) {
		SharedPreferences sp = mAppContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		// The key is MOTU_WELCOMEPAGE_ITEM directly followed by the type text, e.g. type "mv"
		// gives "motu_welcomepage_item_typemv". Types never set read as new (true).
		sp.edit().putBoolean(MOTU_WELCOMEPAGE_ITEM + type, isNew).commit();
	}
	
	public static Boolean getWelcomePageItemNew(String type) {
		SharedPreferences sp = mAppContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return sp.getBoolean(MOTU_WELCOMEPAGE_ITEM + type, true);
	}
	
	public static void setScenarioStrategeyConfig(String json) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting_scenario_config", Context.MODE_PRIVATE);
		// Scenario config and sent notification info share the "setting_scenario_config" file (the
		// text of SETTING_SCENARIO_CONFIG). Both are written with apply, so the write is queued
		// asynchronously.
		sp.edit().putString(SCENARIO_STRATEGEY_CONFIG, json).apply();
	}
	
	public static String getScenarioStrategeyConfig() {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting_scenario_config", Context.MODE_PRIVATE);
		return sp.getString(SCENARIO_STRATEGEY_CONFIG, null);
	}
	
	public static String getSentNotificationInfo() {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting_scenario_config", Context.MODE_PRIVATE);
		return sp.getString(SENT_NOTIFICATION_INFO, null);
	}
	
	public static void setSentNotificationInfo(String json) {
		SharedPreferences sp = mAppContext.getSharedPreferences(
				"setting_scenario_config", Context.MODE_PRIVATE);
		sp.edit().putString(SENT_NOTIFICATION_INFO, json).apply();
	}

	public static void setShowMakeupCameraGuide() {
		// mHasEnterMakeupCamera lives only in memory: it starts true on each process start, and
		// this call sets it to false. No method in this class sets it back to true.
		mHasEnterMakeupCamera = false;
	}
	
	public static boolean isShowMakeupCameraGuide() {
		return mHasEnterMakeupCamera;
	}
	
	public static void setSettingActivityShownVersion(int version) {
		// Stores an int version through getSettings; getSettingActivityShownVersion returns 0 when
		// none is stored.
		getSettings().edit()
				.putInt(SETTING_ACTIVITY_SHOWN_VERSION, version).commit();
	}
	
	public static int getSettingActivityShownVersion() {
		return getSettings().getInt(SETTING_ACTIVITY_SHOWN_VERSION, 0);
	}
	
	public static void setResultPageGuideViewShowed(boolean showed) {
		// The result page guide and SNS flags are written through a_2.p with SETTING as the file
		// name, and read back through getSettings with default false.
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext,
				SETTING, 0, RESULT_PAGE_GUIDE_VIEW_SHOWED, showed);
	}
	
	public static boolean getResultPageGuideViewShowed() {
		return getSettings().getBoolean(RESULT_PAGE_GUIDE_VIEW_SHOWED, false);
	}
	
	public static boolean isSnsShareCardHintShown() {
		return getSettings().getBoolean(SNS_SHARE_CARD_HINT_SHOWN, false);
	}
	
	public static void setSnsShareCardHintShown(boolean shown) {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext,
				SETTING, 0, SNS_SHARE_CARD_HINT_SHOWN, shown);
	}
	
	public static boolean isSnsPageHasShown() {
		return getSettings().getBoolean(SNS_PAGE_HAS_SHOWN, false);
	}
	
	public static void setIsSnsPageHasShown(boolean shown) {
		com.google.android.gms.ads.internal.client.a_2.p(mAppContext,
				SETTING, 0, SNS_PAGE_HAS_SHOWN, shown);
	}
	
	public static String getGuid() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(mAppContext);
		// The GUID lives in the app's default preferences, not in "setting". A missing or empty
		// value is replaced by a random UUID that is committed before returning, so later calls
		// return the same string until that entry is cleared.
		String guid = settings.getString("app_guid", "");
		if (TextUtils.isEmpty(guid)) {
			guid = UUID.randomUUID().toString();
			settings.edit().putString("app_guid", guid).commit();
		}
		return guid;
	}

	public static void save(int key, boolean value) {
		// Stores under PREFIX plus the decimal key, e.g. save(KEY_SETTINGS_GRID, true) writes
		// "settings_20" = true. getBoolean(int) reads the same key with default false, and the
		// two-argument form lets the caller choose the default.
		getSettings().edit().putBoolean(PREFIX + String.valueOf(key), value).commit();
	}

	public static boolean getBoolean(int key) {
		return getSettings().getBoolean(PREFIX + String.valueOf(key), false);
	}

	public static boolean getBoolean(int key, boolean def) {
		return getSettings().getBoolean(PREFIX + String.valueOf(key), def);
	}

	/**
	 * Declared last but initialized with the other static fields when the class loads, so it is
	 * true again after every process restart.
	 */
	private static boolean mHasEnterMakeupCamera = true;

}
