/*
 * Builds and caches the built-in widget templates for each widget type, each pointing at images in
 * the app's assets. findById and findByType both first call initLocalTemplatesIfNecessary, which
 * clears and rebuilds every filled per-type list whenever the app language differs from the one
 * recorded in sLanguage, because text and timer templates embed localized strings. Every template
 * starts from createTemplate's asset background path and white font, and gets a negative id from
 * one descending sequence that begins at LOCAL_TEMPLATES_START_ID. findById returns a cached
 * instance directly, while findByType returns a new list holding the cached instances.
 */
package com.jaltatia.themeiconchanger.widget.model;

import android.graphics.Color;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtra;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 本地的Widget模板类
 */
public class LocalWidgetTemplates {

    /**
     * Asset folder with one subfolder per photo frame; createPhotoFrameTemplate appends the
     * subfolder name and then fixed file names such as bg.png and preview_small.png.
     */
    private static final String LOCAL_PHOTO_FRAME_PACKAGE_PATH = "file:///android_asset/photo_frame_package/";
    /**
     * Asset folder with one subfolder per avatar package; createLoverAvatarTemplate points the two
     * extra images at avatar_1.png and avatar_2.png inside the chosen subfolder.
     */
    private static final String LOCAL_LOVER_AVATAR_PACKAGE_PATH = "file:///android_asset/lover_avatar_package/";
    /**
     * Id given to the first local template; later ids go downward from it, so in the current build
     * the first calendar template is -2 and the last lover-avatar template is -110.
     */
    public static final int LOCAL_TEMPLATES_START_ID = -2;
    /**
     * Per-type caches shared by all callers and filled only by initLocalTemplatesIfNecessary;
     * findByType hands out copies of these lists, findById hands out their elements directly.
     */
    private static List<WidgetTemplateDB> sCalendarTemplates = new ArrayList<>();
    private static List<WidgetTemplateDB> sTimerTemplates = new ArrayList<>();
    private static List<WidgetTemplateDB> sTextTemplates = new ArrayList<>();
    private static List<WidgetTemplateDB> sImageTemplates = new ArrayList<>();
    private static List<WidgetTemplateDB> sClockTemplates = new ArrayList<>();
    private static List<WidgetTemplateDB> sCombinationTemplates = new ArrayList<>();
    private static List<WidgetTemplateDB> sPhotoFrameTemplates = new ArrayList<>();
    private static List<WidgetTemplateDB> sLoverAvatarTemplates = new ArrayList<>();
    private static List<WidgetTemplateDB> sGifTemplates = new ArrayList<>();
    /**
     * Label of the app language the caches were last built for; it is overwritten just before each
     * rebuild and compared with the current language on every lookup.
     */
    private static String sLanguage = null;

    /**
     * Calendar template carrying only the base fields from createTemplate.
     */
    private static WidgetTemplateDB createCalendarTemplate(long id,
                                                           WidgetLayout style, String bgFileName) {
        return createTemplate(id, WidgetType.Calendar, style, bgFileName);
    }

    /**
     * Clock template built from createTemplate's base fields with type Clock.
     */
    private static WidgetTemplateDB createClockTemplate(long id,
                                                        WidgetLayout style, String bgFileName, boolean isCountdown) {
        return createTemplate(id, WidgetType.Clock, style, bgFileName);
    }

    /**
     * Combination template carrying only the base fields from createTemplate.
     */
    private static WidgetTemplateDB createCombinationTemplate(long id,
                                                              WidgetLayout style, String bgFileName) {
        return createTemplate(id, WidgetType.Combination, style, bgFileName);
    }

    /**
     * Image template; the layout is always WidgetLayout.Images, so callers only choose the
     * background file.
     */
    private static WidgetTemplateDB createImageTemplate(long id, String bgFileName) {
        return createTemplate(id, WidgetType.Image, WidgetLayout.Images, bgFileName);
    }

    /**
     * Lover-avatar template that counts up from a moment in the past: countdown is off and the
     * count time is startTime hours before now. With startTime 24 * 132 = 3168 hours, the count
     * time lands 132 days before the caches were built.
     */
    private static WidgetTemplateDB createLoverAvatarTemplate(long id, WidgetLayout style, String bgFileName,
                                                              String packageName, TimeUnit timeUnit, long startTime) {
        String imagePackagePath = LOCAL_LOVER_AVATAR_PACKAGE_PATH + packageName;
        WidgetTemplateDB template = createTemplate(id, WidgetType.LoverAvatar, style, bgFileName);
        WidgetExtra widgetExtra = new WidgetExtra();
        widgetExtra.setImage1(imagePackagePath + "/avatar_1.png");
        widgetExtra.setImage2(imagePackagePath + "/avatar_2.png");
        template.setContentExtra(widgetExtra);
        template.setCountdown(false);
        template.setTimeUnit(timeUnit);
        // startTime is always read as hours whatever timeUnit is; timeUnit is only stored. The
        // instant is fixed when the caches are built and is recomputed only when they are rebuilt.
        template.setCountTime(new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(startTime)));
        return template;
    }

    /**
     * fileName names a folder under the photo-frame asset path, and all images come from fixed
     * file names inside that folder.
     */
    private static WidgetTemplateDB createPhotoFrameTemplate(long id, String fileName) {
        String imagePackagePath = LOCAL_PHOTO_FRAME_PACKAGE_PATH + fileName;
        WidgetTemplateDB template = createTemplate(id, WidgetType.PhotoFrame, WidgetLayout.PhotoFrame, imagePackagePath + "/bg.png");
        // The zip url is set to the package folder path itself, not to an archive file.
        template.setPhotoFrameZipUrl(imagePackagePath);
        template.setBgImage(imagePackagePath + "/bg.png");
        template.setBgPreviewImage(imagePackagePath + "/preview_small.png");
        template.setBgPreviewMidImage(imagePackagePath + "/preview_medium.png");
        return template;
    }

    private static WidgetTemplateDB createTemplate(long id,
                                                   WidgetType type, WidgetLayout style, String bgFileName) {
        WidgetTemplateDB template = new WidgetTemplateDB();
        template.setWidgetType(type);
        template.setId(id);
        template.setStyle(style);
        template.setBgImage("file:///android_asset/bg/" + bgFileName);
        template.setFontColor(Color.WHITE);
        return template;
    }

    /**
     * The default text is read from the app's string resources in the current language, which is
     * one reason the caches must be rebuilt after a language change.
     */
    private static WidgetTemplateDB createTextsTemplate(long id, WidgetLayout style,
                                                        String bgFileName) {
        WidgetTemplateDB template = createTemplate(id, WidgetType.Text, style, bgFileName);
        template.setContentText(MyIconBaseApplication.getInstance().getString(R.string.mw_text_default_text_life));
        return template;
    }

    /**
     * Timer template counting down to startTime hours after build time. Example: 24 * 68 = 1632
     * hours puts the target 68 days ahead, and the HOURS entry with 2560 puts it about 106 days
     * and 16 hours ahead.
     */
    private static WidgetTemplateDB createTimerTemplate(long id,
                                                        WidgetLayout style, String bgFileName, TimeUnit timeUnit,
                                                        long startTime) {
        WidgetTemplateDB template = createTemplate(id, WidgetType.Timer, style, bgFileName);
        template.setCountdown(true);
        template.setTimeUnit(timeUnit);
        long now = System.currentTimeMillis();
        // startTime is always converted as hours; the timeUnit argument does not affect this sum.
        long countTime = now + TimeUnit.HOURS.toMillis(startTime);
        template.setCountTime(new Date(countTime));
        // The title comes from the layout's string resource, so it is localized at build time too.
        template.setContentText(MyIconBaseApplication.getInstance().getString(style.titleRes));
        return template;
    }

    /**
     * Linear scan of each cache in turn, returning the first template whose id matches. The result
     * is the cached object itself, so changes to it persist until the next rebuild; null comes
     * back when nothing matches, and every id created here is -2 or lower.
     */
    public static WidgetTemplateDB findById(long id) {
        // Makes sure the caches exist and match the current language before they are searched.
        initLocalTemplatesIfNecessary();
        for (WidgetTemplateDB template : sCalendarTemplates) {
            if (id == template.getId()) {
                return template;
            }
        }
        for (WidgetTemplateDB template : sTimerTemplates) {
            if (id == template.getId()) {
                return template;
            }
        }
        for (WidgetTemplateDB template : sTextTemplates) {
            if (id == template.getId()) {
                return template;
            }
        }
        for (WidgetTemplateDB template : sImageTemplates) {
            if (id == template.getId()) {
                return template;
            }
        }
        for (WidgetTemplateDB template : sClockTemplates) {
            if (id == template.getId()) {
                return template;
            }
        }
        for (WidgetTemplateDB template : sCombinationTemplates) {
            if (id == template.getId()) {
                return template;
            }
        }
        for (WidgetTemplateDB template : sPhotoFrameTemplates) {
            if (id == template.getId()) {
                return template;
            }
        }
        for (WidgetTemplateDB template : sLoverAvatarTemplates) {
            if (id == template.getId()) {
                return template;
            }
        }
        for (WidgetTemplateDB template : sGifTemplates) {
            if (id == template.getId()) {
                return template;
            }
        }
        // No cached template carries this id.
        return null;
    }

    /**
     * Chooses the cache for the given type and returns a new list holding its templates. Types
     * without a branch here give null, so callers must check for it.
     */
    public static List<WidgetTemplateDB> findByType(WidgetType widgetType) {
        initLocalTemplatesIfNecessary();

        List<WidgetTemplateDB> templates;
        if (widgetType == WidgetType.Timer) {
            templates = sTimerTemplates;
        } else if (widgetType == WidgetType.Calendar) {
            templates = sCalendarTemplates;
        } else if (widgetType == WidgetType.Text) {
            templates = sTextTemplates;
        } else if (widgetType == WidgetType.Image) {
            templates = sImageTemplates;
        } else if (widgetType == WidgetType.Clock) {
            templates = sClockTemplates;
        } else if (widgetType == WidgetType.Combination) {
            templates = sCombinationTemplates;
        } else if (widgetType == WidgetType.PhotoFrame) {
            templates = sPhotoFrameTemplates;
        } else if (widgetType == WidgetType.LoverAvatar) {
            templates = sLoverAvatarTemplates;
        } else {
            // Any other type falls through to null rather than an empty list.
            templates = null;
        }
        // Stays null when no cache matched the type.
        ArrayList<WidgetTemplateDB> dbList = null;
        if (templates != null) {
            // The copy is shallow: the list is new, so adding or removing entries leaves the cache
            // alone, but its elements are the cached objects, so editing one changes what later
            // lookups return.
            dbList = new ArrayList<>(templates.size());
            // 必须新建这么一个，否则会出现程序变量被改变的问题！
            dbList.addAll(templates);
        }
        return dbList;
    }

    /**
     * Rebuilds all caches only when the app language has changed since the last build.
     */
    private static void initLocalTemplatesIfNecessary() {
        // 判断语言是否变化
        if (LanguageUtils.equalsCurrentLanguage(sLanguage)) {
            // Returning early keeps the same template objects, with their fixed count times,
            // across calls while the language stays the same.
            return;
        }
        // The new label is recorded before the rebuild, so the next call with this language
        // returns early.
        sLanguage = LanguageUtils.getCurrentAppLanguageLabel();

        // Clearing first matters because the id counter restarts on every rebuild: without it a
        // rebuild would append a second set with the same ids, and findById would keep returning
        // the first, older-language copy.
        sCalendarTemplates.clear();
        sTimerTemplates.clear();
        sTextTemplates.clear();
        sImageTemplates.clear();
        sClockTemplates.clear();
        sCombinationTemplates.clear();
        sPhotoFrameTemplates.clear();
        sLoverAvatarTemplates.clear();

        // 本地模板的id从LOCAL_TEMPLATES_START_ID开始依次递减
        long sId = LOCAL_TEMPLATES_START_ID + 1;

        // 日历
        // 第一行
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_LeftBottom, "mw_local_calendar_template_bg_1_1.png"));
        // The id counter starts one above LOCAL_TEMPLATES_START_ID and is pre-decremented, so the
        // first calendar entry gets exactly -2 and this one -3. The 20 calendar entries use -2 to
        // -21, and inserting, removing or reordering any entry shifts the ids of every entry after
        // it, in all types.
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_Default, "mw_local_calendar_template_bg_2_2.png"));
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_Center, "mw_local_calendar_template_bg_3_3.png"));
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_Left, "mw_local_calendar_template_bg_4_4.png"));
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_WeekTopTimeLeft, "mw_local_calendar_template_bg_5_1.png"));
        // 第二行
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_LeftBottom, "mw_local_calendar_template_bg_1_2.png"));
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_Default, "mw_local_calendar_template_bg_2_1.png"));
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_Center, "mw_local_calendar_template_bg_3_2.png"));
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_Left, "mw_local_calendar_template_bg_4_3.png"));
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_WeekTopTimeLeft, "mw_local_calendar_template_bg_5_4.png"));
        // 第三行
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_LeftBottom, "mw_local_calendar_template_bg_1_3.png"));
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_Default, "mw_local_calendar_template_bg_2_4.png"));
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_Center, "mw_local_calendar_template_bg_3_1.png"));
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_Left, "mw_local_calendar_template_bg_4_2.png"));
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_WeekTopTimeLeft, "mw_local_calendar_template_bg_5_3.png"));
        // 第四行
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_LeftBottom, "mw_local_calendar_template_bg_1_4.png"));
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_Default, "mw_local_calendar_template_bg_2_3.png"));
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_Center, "mw_local_calendar_template_bg_3_4.png"));
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_Left, "mw_local_calendar_template_bg_4_1.png"));
        sCalendarTemplates.add(createCalendarTemplate(--sId, WidgetLayout.Calendar_Time_WeekTopTimeLeft, "mw_local_calendar_template_bg_5_2.png"));

        // 计时器
        // 第一行
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_TopLeft, "mw_local_timer_template_bg_1_1.png", TimeUnit.DAYS, 24 * 132));
        // Timer ids continue from calendar: the first timer is -22 and this one -23, through -41.
        // Each row repeats the same five layouts and start offsets and changes only the
        // backgrounds.
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_Center, "mw_local_timer_template_bg_2_2.png", TimeUnit.DAYS, 24 * 68));
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_Left, "mw_local_timer_template_bg_3_3.png", TimeUnit.DAYS, 24 * 106));
        // This layout keeps the HOURS unit with a 2560-hour offset, while the other four timer
        // layouts use DAYS with offsets written as 24 times a day count.
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_MineCenter, "mw_local_timer_template_bg_4_4.png", TimeUnit.HOURS, 2560));
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Hour_Center, "mw_local_timer_template_bg_5_1.png", TimeUnit.DAYS, 24 * 310));
        // 第二行
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_TopLeft, "mw_local_timer_template_bg_1_2.png", TimeUnit.DAYS, 24 * 132));
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_Center, "mw_local_timer_template_bg_2_3.png", TimeUnit.DAYS, 24 * 68));
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_Left, "mw_local_timer_template_bg_3_4.png", TimeUnit.DAYS, 24 * 106));
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_MineCenter, "mw_local_timer_template_bg_4_1.png", TimeUnit.HOURS, 2560));
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Hour_Center, "mw_local_timer_template_bg_5_2.png", TimeUnit.DAYS, 24 * 310));
        // 第三行
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_TopLeft, "mw_local_timer_template_bg_1_3.png", TimeUnit.DAYS, 24 * 132));
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_Center, "mw_local_timer_template_bg_2_4.png", TimeUnit.DAYS, 24 * 68));
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_Left, "mw_local_timer_template_bg_3_1.png", TimeUnit.DAYS, 24 * 106));
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_MineCenter, "mw_local_timer_template_bg_4_2.png", TimeUnit.HOURS, 2560));
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Hour_Center, "mw_local_timer_template_bg_5_3.png", TimeUnit.DAYS, 24 * 310));
        // 第四行
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_TopLeft, "mw_local_timer_template_bg_1_4.png", TimeUnit.DAYS, 24 * 132));
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_Center, "mw_local_timer_template_bg_2_1.png", TimeUnit.DAYS, 24 * 68));
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_Left, "mw_local_timer_template_bg_3_2.png", TimeUnit.DAYS, 24 * 106));
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Time_MineCenter, "mw_local_timer_template_bg_4_3.png", TimeUnit.HOURS, 2560));
        sTimerTemplates.add(createTimerTemplate(--sId, WidgetLayout.Timer_Hour_Center, "mw_local_timer_template_bg_5_4.png", TimeUnit.DAYS, 24 * 310));

        // 文字
        sTextTemplates.add(createTextsTemplate(--sId, WidgetLayout.Text_Leading,
                "mw_local_texts_template_bg_1_1.png"));
        // Text ids run from -42 to -53, so this entry is -43; four groups each repeat the Leading,
        // Center and Trailing layouts with different backgrounds.
        sTextTemplates.add(createTextsTemplate(--sId, WidgetLayout.Text_Center,
                "mw_local_texts_template_bg_2_3.png"));
        sTextTemplates.add(createTextsTemplate(--sId, WidgetLayout.Text_Trailing,
                "mw_local_texts_template_bg_3_4.png"));

        sTextTemplates.add(createTextsTemplate(--sId, WidgetLayout.Text_Leading,
                "mw_local_texts_template_bg_1_2.png"));
        sTextTemplates.add(createTextsTemplate(--sId, WidgetLayout.Text_Center,
                "mw_local_texts_template_bg_2_1.png"));
        sTextTemplates.add(createTextsTemplate(--sId, WidgetLayout.Text_Trailing,
                "mw_local_texts_template_bg_3_3.png"));

        sTextTemplates.add(createTextsTemplate(--sId, WidgetLayout.Text_Leading,
                "mw_local_texts_template_bg_1_3.png"));
        sTextTemplates.add(createTextsTemplate(--sId, WidgetLayout.Text_Center,
                "mw_local_texts_template_bg_2_2.png"));
        sTextTemplates.add(createTextsTemplate(--sId, WidgetLayout.Text_Trailing,
                "mw_local_texts_template_bg_3_1.png"));

        sTextTemplates.add(createTextsTemplate(--sId, WidgetLayout.Text_Leading,
                "mw_local_texts_template_bg_1_4.png"));
        sTextTemplates.add(createTextsTemplate(--sId, WidgetLayout.Text_Center,
                "mw_local_texts_template_bg_2_4.png"));
        sTextTemplates.add(createTextsTemplate(--sId, WidgetLayout.Text_Trailing,
                "mw_local_texts_template_bg_3_2.png"));

        // 时钟
        // 第一行
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_1, "mw_local_clock_template_bg_1_1.jpg", false));
        // Clock ids run from -54 to -73, so this entry is -55. The rows hold 6, 6, 5 and 3
        // entries, and each change in this block moves the ids of every combination, image,
        // photo-frame and lover-avatar template.
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_2, "mw_local_clock_template_bg_2_1.jpg", false));
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_3, "mw_local_clock_template_bg_3_1.jpg", true));
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_4, "mw_local_clock_template_bg_4_1.jpg", false));
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_5, "mw_local_clock_template_bg_5_1.jpg", false));
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_6, "mw_local_clock_template_bg_6_1.jpg", false));
        // 第二行
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_1, "mw_local_clock_template_bg_1_2.jpg", false));
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_2, "mw_local_clock_template_bg_2_2.jpg", false));
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_3, "mw_local_clock_template_bg_3_2.jpg", true));
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_4, "mw_local_clock_template_bg_4_2.jpg", false));
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_5, "mw_local_clock_template_bg_5_2.jpg", false));
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_6, "mw_local_clock_template_bg_6_2.jpg", false));
        // 第三行
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_1, "mw_local_clock_template_bg_1_3.png", false));
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_2, "mw_local_clock_template_bg_2_3.jpg", false));
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_3, "mw_local_clock_template_bg_3_3.jpg", true));
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_4, "mw_local_clock_template_bg_4_3.jpg", false));
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_5, "mw_local_clock_template_bg_5_3.jpg", false));
        // 第四行
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_1, "mw_local_clock_template_bg_1_4.jpg", false));
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_2, "mw_local_clock_template_bg_2_4.jpg", false));
        sClockTemplates.add(createClockTemplate(--sId, WidgetLayout.Clock_4, "mw_local_clock_template_bg_4_4.jpg", false));

        // 组合
        // 第一行
        sCombinationTemplates.add(createCombinationTemplate(--sId, WidgetLayout.Combination_Date_Bottom_Center, "mw_local_combination_template_bg_1_1.png"));
        // Combination ids run from -74 to -84, so this entry is -75; rows hold 3, 3, 3 and 2
        // entries.
        sCombinationTemplates.add(createCombinationTemplate(--sId, WidgetLayout.Combination_Time_Bottom, "mw_local_combination_template_bg_2_1.png"));
        sCombinationTemplates.add(createCombinationTemplate(--sId, WidgetLayout.Combination_Date_Bottom_Center, "mw_local_combination_template_bg_3_1.png"));
        // 第二行
        sCombinationTemplates.add(createCombinationTemplate(--sId, WidgetLayout.Combination_Date_Left_Top_H, "mw_local_combination_template_bg_1_2.png"));
        sCombinationTemplates.add(createCombinationTemplate(--sId, WidgetLayout.Combination_Date_Bottom_Center, "mw_local_combination_template_bg_2_2.png"));
        sCombinationTemplates.add(createCombinationTemplate(--sId, WidgetLayout.Combination_Date_Bottom_Center, "mw_local_combination_template_bg_3_2.png"));
        // 第三行
        sCombinationTemplates.add(createCombinationTemplate(--sId, WidgetLayout.Combination_Date_Right_Top, "mw_local_combination_template_bg_1_3.png"));
        sCombinationTemplates.add(createCombinationTemplate(--sId, WidgetLayout.Combination_Date_Bottom_Center, "mw_local_combination_template_bg_2_3.png"));
        sCombinationTemplates.add(createCombinationTemplate(--sId, WidgetLayout.Combination_Date_Bottom_Center, "mw_local_combination_template_bg_3_3.png"));
        // 第四行
        sCombinationTemplates.add(createCombinationTemplate(--sId, WidgetLayout.Combination_Date_Left_Top_V, "mw_local_combination_template_bg_1_4.png"));
        sCombinationTemplates.add(createCombinationTemplate(--sId, WidgetLayout.Combination_Date_Bottom_Center, "mw_local_combination_template_bg_2_4.png"));

        // 图片
        sImageTemplates.add(createImageTemplate(--sId, "mw_local_image_template_bg_1.png"));
        // Image ids run from -85 to -99, so this entry is -86; only the background file differs
        // between them.
        sImageTemplates.add(createImageTemplate(--sId, "mw_local_image_template_bg_2.png"));
        sImageTemplates.add(createImageTemplate(--sId, "mw_local_image_template_bg_3.png"));
        sImageTemplates.add(createImageTemplate(--sId, "mw_local_image_template_bg_4.png"));
        sImageTemplates.add(createImageTemplate(--sId, "mw_local_image_template_bg_5.png"));
        sImageTemplates.add(createImageTemplate(--sId, "mw_local_image_template_bg_6.png"));
        sImageTemplates.add(createImageTemplate(--sId, "mw_local_image_template_bg_7.png"));
        sImageTemplates.add(createImageTemplate(--sId, "mw_local_image_template_bg_8.png"));
        sImageTemplates.add(createImageTemplate(--sId, "mw_local_image_template_bg_9.png"));
        sImageTemplates.add(createImageTemplate(--sId, "mw_local_image_template_bg_10.png"));
        sImageTemplates.add(createImageTemplate(--sId, "mw_local_image_template_bg_11.png"));
        sImageTemplates.add(createImageTemplate(--sId, "mw_local_image_template_bg_12.png"));
        sImageTemplates.add(createImageTemplate(--sId, "mw_local_image_template_bg_13.png"));
        sImageTemplates.add(createImageTemplate(--sId, "mw_local_image_template_bg_14.png"));
        sImageTemplates.add(createImageTemplate(--sId, "mw_local_image_template_bg_15.png"));

        // 相框
        sPhotoFrameTemplates.add(createPhotoFrameTemplate(--sId, "wenyi2"));
        // Photo-frame ids run from -100 to -107, so this entry is -101; each string is a folder
        // name under the photo-frame asset path.
        sPhotoFrameTemplates.add(createPhotoFrameTemplate(--sId, "muwen"));
        sPhotoFrameTemplates.add(createPhotoFrameTemplate(--sId, "wenyi3"));
        sPhotoFrameTemplates.add(createPhotoFrameTemplate(--sId, "xiangji3"));
        sPhotoFrameTemplates.add(createPhotoFrameTemplate(--sId, "ins1"));
        sPhotoFrameTemplates.add(createPhotoFrameTemplate(--sId, "chaoliu4"));
        sPhotoFrameTemplates.add(createPhotoFrameTemplate(--sId, "zazhi1"));
        sPhotoFrameTemplates.add(createPhotoFrameTemplate(--sId, "chunse1"));

        // 情侣头像
        sLoverAvatarTemplates.add(createLoverAvatarTemplate(--sId, WidgetLayout.Lover_Avatar_Center,
                "mw_local_lover_avatar_bg_1.png", "avatar1", TimeUnit.DAYS , 24 * 132));
        // Lover-avatar ids are -108 to -110, so this entry is -109; all three use the avatar1
        // package and the same 132-day start, differing only in layout and background.
        sLoverAvatarTemplates.add(createLoverAvatarTemplate(--sId, WidgetLayout.Lover_Avatar_Star_Trails,
                "mw_local_lover_avatar_bg_2.png", "avatar1", TimeUnit.DAYS , 24 * 132));
        sLoverAvatarTemplates.add(createLoverAvatarTemplate(--sId, WidgetLayout.Lover_Avatar_Heart_In,
                "mw_local_lover_avatar_bg_3.png", "avatar1", TimeUnit.DAYS , 24 * 132));
    }
}
