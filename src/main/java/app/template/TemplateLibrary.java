/*
 * Builds the app's built-in widget templates and hands callers copies of them by widget type.
 * loadTemplates fills eight static lists from small factory methods, each of which starts from
 * createTemplate's shared defaults and then sets fields for its type. The lists are rebuilt only
 * when ConfigInitializer says cacheKey is no longer current. getTemplates runs loadTemplates
 * first, so no separate setup call is needed. Template ids are negative and distinct, running from
 * -2 down to -110 across all types.
 */
package app.template;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtra;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.widget.model.WidgetDefaults;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import app.util2.ConfigInitializer;
import ui.gradient.ColorManager;
import ui.gradient.Gradient;

/**
 * @Description 内置模板库
 */
public abstract class TemplateLibrary {

    /**
     * Shared by every caller and refilled in place by loadTemplates; getTemplates hands out copies
     * rather than these lists.
     */
    public static final ArrayList<WidgetDefaults> calendarTemplates = new ArrayList<>();
    public static final ArrayList<WidgetDefaults> timerTemplates = new ArrayList<>();
    public static final ArrayList<WidgetDefaults> textTemplates = new ArrayList<>();
    public static final ArrayList<WidgetDefaults> imageTemplates = new ArrayList<>();
    public static final ArrayList<WidgetDefaults> clockTemplates = new ArrayList<>();
    public static final ArrayList<WidgetDefaults> combinationTemplates = new ArrayList<>();
    public static final ArrayList<WidgetDefaults> photoFrameTemplates = new ArrayList<>();
    public static final ArrayList<WidgetDefaults> loverAvatarTemplates = new ArrayList<>();
    public static final ArrayList<WidgetDefaults> extraTemplates = new ArrayList<>();

    /**
     * The ConfigInitializer key the lists were last built for; null until the first load.
     */
    public static String cacheKey = null;

    /**
     * Returns a new list holding the templates for type, or null when type has no branch here,
     * including a null type, so callers must check for null.
     */
    public static ArrayList<WidgetDefaults> getTemplates(WidgetType type) {
        loadTemplates();
        List<WidgetDefaults> list = null;
        if (type == WidgetType.Timer) {
            list = timerTemplates;
        } else if (type == WidgetType.Calendar) {
            list = calendarTemplates;
        } else if (type == WidgetType.Text) {
            list = textTemplates;
        } else if (type == WidgetType.Image){
            list = imageTemplates;
        } else if (type == WidgetType.Clock) {
            list = clockTemplates;
        } else if (type == WidgetType.Combination) {
            list = combinationTemplates;
        } else if (type == WidgetType.PhotoFrame) {
            list = photoFrameTemplates;
        } else if (type == WidgetType.LoverAvatar) {
            list = loverAvatarTemplates;
        }

        if (list != null) {
            // Only the list is copied: its WidgetDefaults objects are the ones held in the static
            // lists, so editing a returned template changes what later callers get until the next
            // rebuild.
            final ArrayList<WidgetDefaults> result = new ArrayList<>(list.size());
            result.addAll(list);
            return result;
        }
        return null;
    }

    public static void loadTemplates() {
        // Rebuilds only when the stored key is no longer current, so repeated getTemplates calls
        // reuse the same template objects.
        if (ConfigInitializer.isCurrentKey(cacheKey)) {
            return;
        }
        // The key is stored before the lists are refilled, and the clear calls below keep a
        // rebuild from appending a second set of templates.
        cacheKey = ConfigInitializer.getCurrentKey();

        calendarTemplates.clear();
        timerTemplates.clear();
        textTemplates.clear();
        imageTemplates.clear();
        clockTemplates.clear();
        combinationTemplates.clear();
        photoFrameTemplates.clear();
        loverAvatarTemplates.clear();

        // Twenty calendar templates cycle through five layouts, e.g. ids -2, -7, -12 and -17 all
        // use Calendar_Time_LeftBottom with different backgrounds.
        calendarTemplates.add(calendarTemplate(-2, WidgetLayout.Calendar_Time_LeftBottom, "mw_local_calendar_template_bg_1_1.png"));
        calendarTemplates.add(calendarTemplate(-3, WidgetLayout.Calendar_Time_Default, "mw_local_calendar_template_bg_2_2.png"));
        calendarTemplates.add(calendarTemplate(-4, WidgetLayout.Calendar_Time_Center, "mw_local_calendar_template_bg_3_3.png"));
        calendarTemplates.add(calendarTemplate(-5, WidgetLayout.Calendar_Time_Left, "mw_local_calendar_template_bg_4_4.png"));
        calendarTemplates.add(calendarTemplate(-6, WidgetLayout.Calendar_Time_WeekTopTimeLeft, "mw_local_calendar_template_bg_5_1.png"));
        calendarTemplates.add(calendarTemplate(-7, WidgetLayout.Calendar_Time_LeftBottom, "mw_local_calendar_template_bg_1_2.png"));
        calendarTemplates.add(calendarTemplate(-8, WidgetLayout.Calendar_Time_Default, "mw_local_calendar_template_bg_2_1.png"));
        calendarTemplates.add(calendarTemplate(-9, WidgetLayout.Calendar_Time_Center, "mw_local_calendar_template_bg_3_2.png"));
        calendarTemplates.add(calendarTemplate(-10, WidgetLayout.Calendar_Time_Left, "mw_local_calendar_template_bg_4_3.png"));
        calendarTemplates.add(calendarTemplate(-11, WidgetLayout.Calendar_Time_WeekTopTimeLeft, "mw_local_calendar_template_bg_5_4.png"));
        calendarTemplates.add(calendarTemplate(-12, WidgetLayout.Calendar_Time_LeftBottom, "mw_local_calendar_template_bg_1_3.png"));
        calendarTemplates.add(calendarTemplate(-13, WidgetLayout.Calendar_Time_Default, "mw_local_calendar_template_bg_2_4.png"));
        calendarTemplates.add(calendarTemplate(-14, WidgetLayout.Calendar_Time_Center, "mw_local_calendar_template_bg_3_1.png"));
        calendarTemplates.add(calendarTemplate(-15, WidgetLayout.Calendar_Time_Left, "mw_local_calendar_template_bg_4_2.png"));
        calendarTemplates.add(calendarTemplate(-16, WidgetLayout.Calendar_Time_WeekTopTimeLeft, "mw_local_calendar_template_bg_5_3.png"));
        calendarTemplates.add(calendarTemplate(-17, WidgetLayout.Calendar_Time_LeftBottom, "mw_local_calendar_template_bg_1_4.png"));
        calendarTemplates.add(calendarTemplate(-18, WidgetLayout.Calendar_Time_Default, "mw_local_calendar_template_bg_2_3.png"));
        calendarTemplates.add(calendarTemplate(-19, WidgetLayout.Calendar_Time_Center, "mw_local_calendar_template_bg_3_4.png"));
        calendarTemplates.add(calendarTemplate(-20, WidgetLayout.Calendar_Time_Left, "mw_local_calendar_template_bg_4_1.png"));
        calendarTemplates.add(calendarTemplate(-21, WidgetLayout.Calendar_Time_WeekTopTimeLeft, "mw_local_calendar_template_bg_5_2.png"));

        // The last argument is an offset in hours from now: 3168 hours is 132 days, 1632 is 68
        // days, 2544 is 106 days and 7440 is 310 days; the HOURS-unit layouts use 2560 hours.
        timerTemplates.add(timerTemplate(-22, WidgetLayout.Timer_Time_TopLeft, "mw_local_timer_template_bg_1_1.png", TimeUnit.DAYS, 3168));
        timerTemplates.add(timerTemplate(-23, WidgetLayout.Timer_Time_Center, "mw_local_timer_template_bg_2_2.png", TimeUnit.DAYS, 1632));
        timerTemplates.add(timerTemplate(-24, WidgetLayout.Timer_Time_Left, "mw_local_timer_template_bg_3_3.png", TimeUnit.DAYS, 2544));
        timerTemplates.add(timerTemplate(-25, WidgetLayout.Timer_Time_MineCenter, "mw_local_timer_template_bg_4_4.png", TimeUnit.HOURS, 2560));
        timerTemplates.add(timerTemplate(-26, WidgetLayout.Timer_Hour_Center, "mw_local_timer_template_bg_5_1.png", TimeUnit.DAYS, 7440));
        timerTemplates.add(timerTemplate(-27, WidgetLayout.Timer_Time_TopLeft, "mw_local_timer_template_bg_1_2.png", TimeUnit.DAYS, 3168));
        timerTemplates.add(timerTemplate(-28, WidgetLayout.Timer_Time_Center, "mw_local_timer_template_bg_2_3.png", TimeUnit.DAYS, 1632));
        timerTemplates.add(timerTemplate(-29, WidgetLayout.Timer_Time_Left, "mw_local_timer_template_bg_3_4.png", TimeUnit.DAYS, 2544));
        timerTemplates.add(timerTemplate(-30, WidgetLayout.Timer_Time_MineCenter, "mw_local_timer_template_bg_4_1.png", TimeUnit.HOURS, 2560));
        timerTemplates.add(timerTemplate(-31, WidgetLayout.Timer_Hour_Center, "mw_local_timer_template_bg_5_2.png", TimeUnit.DAYS, 7440));
        timerTemplates.add(timerTemplate(-32, WidgetLayout.Timer_Time_TopLeft, "mw_local_timer_template_bg_1_3.png", TimeUnit.DAYS, 3168));
        timerTemplates.add(timerTemplate(-33, WidgetLayout.Timer_Time_Center, "mw_local_timer_template_bg_2_4.png", TimeUnit.DAYS, 1632));
        timerTemplates.add(timerTemplate(-34, WidgetLayout.Timer_Time_Left, "mw_local_timer_template_bg_3_1.png", TimeUnit.DAYS, 2544));
        timerTemplates.add(timerTemplate(-35, WidgetLayout.Timer_Time_MineCenter, "mw_local_timer_template_bg_4_2.png", TimeUnit.HOURS, 2560));
        timerTemplates.add(timerTemplate(-36, WidgetLayout.Timer_Hour_Center, "mw_local_timer_template_bg_5_3.png", TimeUnit.DAYS, 7440));
        timerTemplates.add(timerTemplate(-37, WidgetLayout.Timer_Time_TopLeft, "mw_local_timer_template_bg_1_4.png", TimeUnit.DAYS, 3168));
        timerTemplates.add(timerTemplate(-38, WidgetLayout.Timer_Time_Center, "mw_local_timer_template_bg_2_1.png", TimeUnit.DAYS, 1632));
        timerTemplates.add(timerTemplate(-39, WidgetLayout.Timer_Time_Left, "mw_local_timer_template_bg_3_2.png", TimeUnit.DAYS, 2544));
        timerTemplates.add(timerTemplate(-40, WidgetLayout.Timer_Time_MineCenter, "mw_local_timer_template_bg_4_3.png", TimeUnit.HOURS, 2560));
        timerTemplates.add(timerTemplate(-41, WidgetLayout.Timer_Hour_Center, "mw_local_timer_template_bg_5_4.png", TimeUnit.DAYS, 7440));

        // Twelve text templates cycle the Leading, Center and Trailing layouts; textTemplate gives
        // each the same default text.
        textTemplates.add(textTemplate(-42, WidgetLayout.Text_Leading, "mw_local_texts_template_bg_1_1.png"));
        textTemplates.add(textTemplate(-43, WidgetLayout.Text_Center, "mw_local_texts_template_bg_2_3.png"));
        textTemplates.add(textTemplate(-44, WidgetLayout.Text_Trailing, "mw_local_texts_template_bg_3_4.png"));
        textTemplates.add(textTemplate(-45, WidgetLayout.Text_Leading, "mw_local_texts_template_bg_1_2.png"));
        textTemplates.add(textTemplate(-46, WidgetLayout.Text_Center, "mw_local_texts_template_bg_2_1.png"));
        textTemplates.add(textTemplate(-47, WidgetLayout.Text_Trailing, "mw_local_texts_template_bg_3_3.png"));
        textTemplates.add(textTemplate(-48, WidgetLayout.Text_Leading, "mw_local_texts_template_bg_1_3.png"));
        textTemplates.add(textTemplate(-49, WidgetLayout.Text_Center, "mw_local_texts_template_bg_2_2.png"));
        textTemplates.add(textTemplate(-50, WidgetLayout.Text_Trailing, "mw_local_texts_template_bg_3_1.png"));
        textTemplates.add(textTemplate(-51, WidgetLayout.Text_Leading, "mw_local_texts_template_bg_1_4.png"));
        textTemplates.add(textTemplate(-52, WidgetLayout.Text_Center, "mw_local_texts_template_bg_2_4.png"));
        textTemplates.add(textTemplate(-53, WidgetLayout.Text_Trailing, "mw_local_texts_template_bg_3_2.png"));

        // Twenty clock templates whose layouts follow no fixed cycle: Clock_6 appears only twice
        // and the last three rows use Clock_1, Clock_2 and Clock_4, so each layout and background
        // pair must be read row by row.
        clockTemplates.add(clockTemplate(-54, WidgetLayout.Clock_1, "mw_local_clock_template_bg_1_1.jpg"));
        clockTemplates.add(clockTemplate(-55, WidgetLayout.Clock_2, "mw_local_clock_template_bg_2_1.jpg"));
        clockTemplates.add(clockTemplate(-56, WidgetLayout.Clock_3, "mw_local_clock_template_bg_3_1.jpg"));
        clockTemplates.add(clockTemplate(-57, WidgetLayout.Clock_4, "mw_local_clock_template_bg_4_1.jpg"));
        clockTemplates.add(clockTemplate(-58, WidgetLayout.Clock_5, "mw_local_clock_template_bg_5_1.jpg"));
        clockTemplates.add(clockTemplate(-59, WidgetLayout.Clock_6, "mw_local_clock_template_bg_6_1.jpg"));
        clockTemplates.add(clockTemplate(-60, WidgetLayout.Clock_1, "mw_local_clock_template_bg_1_2.jpg"));
        clockTemplates.add(clockTemplate(-61, WidgetLayout.Clock_2, "mw_local_clock_template_bg_2_2.jpg"));
        clockTemplates.add(clockTemplate(-62, WidgetLayout.Clock_3, "mw_local_clock_template_bg_3_2.jpg"));
        clockTemplates.add(clockTemplate(-63, WidgetLayout.Clock_4, "mw_local_clock_template_bg_4_2.jpg"));
        clockTemplates.add(clockTemplate(-64, WidgetLayout.Clock_5, "mw_local_clock_template_bg_5_2.jpg"));
        clockTemplates.add(clockTemplate(-65, WidgetLayout.Clock_6, "mw_local_clock_template_bg_6_2.jpg"));
        clockTemplates.add(clockTemplate(-66, WidgetLayout.Clock_1, "mw_local_clock_template_bg_1_3.png"));
        clockTemplates.add(clockTemplate(-67, WidgetLayout.Clock_2, "mw_local_clock_template_bg_2_3.jpg"));
        clockTemplates.add(clockTemplate(-68, WidgetLayout.Clock_3, "mw_local_clock_template_bg_3_3.jpg"));
        clockTemplates.add(clockTemplate(-69, WidgetLayout.Clock_4, "mw_local_clock_template_bg_4_3.jpg"));
        clockTemplates.add(clockTemplate(-70, WidgetLayout.Clock_5, "mw_local_clock_template_bg_5_3.jpg"));
        clockTemplates.add(clockTemplate(-71, WidgetLayout.Clock_1, "mw_local_clock_template_bg_1_4.jpg"));
        clockTemplates.add(clockTemplate(-72, WidgetLayout.Clock_2, "mw_local_clock_template_bg_2_4.jpg"));
        clockTemplates.add(clockTemplate(-73, WidgetLayout.Clock_4, "mw_local_clock_template_bg_4_4.jpg"));

        // Eleven combination templates; seven use Combination_Date_Bottom_Center and each other
        // layout appears once.
        combinationTemplates.add(combinationTemplate(-74, WidgetLayout.Combination_Date_Bottom_Center, "mw_local_combination_template_bg_1_1.png"));
        combinationTemplates.add(combinationTemplate(-75, WidgetLayout.Combination_Time_Bottom, "mw_local_combination_template_bg_2_1.png"));
        combinationTemplates.add(combinationTemplate(-76, WidgetLayout.Combination_Date_Bottom_Center, "mw_local_combination_template_bg_3_1.png"));
        combinationTemplates.add(combinationTemplate(-77, WidgetLayout.Combination_Date_Left_Top_H, "mw_local_combination_template_bg_1_2.png"));
        combinationTemplates.add(combinationTemplate(-78, WidgetLayout.Combination_Date_Bottom_Center, "mw_local_combination_template_bg_2_2.png"));
        combinationTemplates.add(combinationTemplate(-79, WidgetLayout.Combination_Date_Bottom_Center, "mw_local_combination_template_bg_3_2.png"));
        combinationTemplates.add(combinationTemplate(-80, WidgetLayout.Combination_Date_Right_Top, "mw_local_combination_template_bg_1_3.png"));
        combinationTemplates.add(combinationTemplate(-81, WidgetLayout.Combination_Date_Bottom_Center, "mw_local_combination_template_bg_2_3.png"));
        combinationTemplates.add(combinationTemplate(-82, WidgetLayout.Combination_Date_Bottom_Center, "mw_local_combination_template_bg_3_3.png"));
        combinationTemplates.add(combinationTemplate(-83, WidgetLayout.Combination_Date_Left_Top_V, "mw_local_combination_template_bg_1_4.png"));
        combinationTemplates.add(combinationTemplate(-84, WidgetLayout.Combination_Date_Bottom_Center, "mw_local_combination_template_bg_2_4.png"));

        // Fifteen image templates differ only in id and background; imageTemplate fixes the layout
        // to WidgetLayout.Images.
        imageTemplates.add(imageTemplate(-85, "mw_local_image_template_bg_1.png"));
        imageTemplates.add(imageTemplate(-86, "mw_local_image_template_bg_2.png"));
        imageTemplates.add(imageTemplate(-87, "mw_local_image_template_bg_3.png"));
        imageTemplates.add(imageTemplate(-88, "mw_local_image_template_bg_4.png"));
        imageTemplates.add(imageTemplate(-89, "mw_local_image_template_bg_5.png"));
        imageTemplates.add(imageTemplate(-90, "mw_local_image_template_bg_6.png"));
        imageTemplates.add(imageTemplate(-91, "mw_local_image_template_bg_7.png"));
        imageTemplates.add(imageTemplate(-92, "mw_local_image_template_bg_8.png"));
        imageTemplates.add(imageTemplate(-93, "mw_local_image_template_bg_9.png"));
        imageTemplates.add(imageTemplate(-94, "mw_local_image_template_bg_10.png"));
        imageTemplates.add(imageTemplate(-95, "mw_local_image_template_bg_11.png"));
        imageTemplates.add(imageTemplate(-96, "mw_local_image_template_bg_12.png"));
        imageTemplates.add(imageTemplate(-97, "mw_local_image_template_bg_13.png"));
        imageTemplates.add(imageTemplate(-98, "mw_local_image_template_bg_14.png"));
        imageTemplates.add(imageTemplate(-99, "mw_local_image_template_bg_15.png"));

        // Each name is a folder under the bundled photo_frame_package assets, and
        // photoFrameTemplate derives every image path from it.
        photoFrameTemplates.add(photoFrameTemplate(-100, "wenyi2"));

        photoFrameTemplates.add(photoFrameTemplate(-101, "muwen"));

        photoFrameTemplates.add(photoFrameTemplate(-102, "wenyi3"));

        photoFrameTemplates.add(photoFrameTemplate(-103, "xiangji3"));

        photoFrameTemplates.add(photoFrameTemplate(-104, "ins1"));

        photoFrameTemplates.add(photoFrameTemplate(-105, "chaoliu4"));

        photoFrameTemplates.add(photoFrameTemplate(-106, "zazhi1"));

        photoFrameTemplates.add(photoFrameTemplate(-107, "chunse1"));

        // Three couple-avatar templates, each with its own layout and background, all with
        // TimeUnit.DAYS as their time unit.
        loverAvatarTemplates.add(loverAvatarTemplate(-108, WidgetLayout.Lover_Avatar_Center, "mw_local_lover_avatar_bg_1.png", TimeUnit.DAYS));
        loverAvatarTemplates.add(loverAvatarTemplate(-109, WidgetLayout.Lover_Avatar_Star_Trails, "mw_local_lover_avatar_bg_2.png", TimeUnit.DAYS));
        loverAvatarTemplates.add(loverAvatarTemplate(-110, WidgetLayout.Lover_Avatar_Heart_In, "mw_local_lover_avatar_bg_3.png", TimeUnit.DAYS));
    }

    /**
     * Calendar, clock and combination wrappers only fix the WidgetType and add nothing to
     * createTemplate's defaults.
     */
    public static WidgetDefaults calendarTemplate(long id, WidgetLayout layout, String bg) {
        return createTemplate(id, WidgetType.Calendar, layout, bg);
    }

    public static WidgetDefaults clockTemplate(long id, WidgetLayout layout, String bg) {
        return createTemplate(id, WidgetType.Clock, layout, bg);
    }

    public static WidgetDefaults combinationTemplate(long id, WidgetLayout layout, String bg) {
        return createTemplate(id, WidgetType.Combination, layout, bg);
    }

    /**
     * Marks the template locked, stores unit and sets createTime to fromNowHour hours after the
     * call; e.g. 3168 adds 3168 × 3,600,000 = 11,404,800,000 ms, which is 132 days ahead.
     */
    public static WidgetDefaults timerTemplate(long id, WidgetLayout layout, String bg, TimeUnit unit, long fromNowHour) {
        WidgetDefaults data = createTemplate(id, WidgetType.Timer, layout, bg);
        data.locked = true;
        data.timeUnit = unit;
        // The moment is taken when loadTemplates runs, so cached templates keep that date until
        // the key changes and are not shifted on each getTemplates call.
        long now = System.currentTimeMillis();
        long to = now + TimeUnit.HOURS.toMillis(fromNowHour);
        data.createTime = new Date(to);
        // The name is the layout's own title string, so templates sharing a layout share a name.
        data.name = MyIconBaseApplication.getInstance().getString(layout.titleRes);
        return data;
    }

    /**
     * Every text template gets the same default text resource as its name, whatever its layout.
     */
    public static WidgetDefaults textTemplate(long id, WidgetLayout layout, String bg) {
        WidgetDefaults data = createTemplate(id, WidgetType.Text, layout, bg);
        data.name = MyIconBaseApplication.getInstance().getString(R.string.mw_text_default_text_life);
        return data;
    }

    public static WidgetDefaults imageTemplate(long id, String bg) {
        return createTemplate(id, WidgetType.Image, WidgetLayout.Images, bg);
    }

    /**
     * Unlike timer templates these are unlocked and start in the past: createTime is 132 × 24 =
     * 3168 hours, i.e. 132 days, before the call, fixed at load time like the timer dates.
     */
    public static WidgetDefaults loverAvatarTemplate(long id, WidgetLayout layout, String bg, TimeUnit unit) {
        WidgetDefaults data = createTemplate(id, WidgetType.LoverAvatar, layout, bg);
        // Both avatar images point at files in the bundled lover_avatar_package asset folder, the
        // same pair for every template.
        WidgetExtra extra = new WidgetExtra();
        extra.setImage1("file:///android_asset/lover_avatar_package/avatar1/avatar_1.png");
        extra.setImage2("file:///android_asset/lover_avatar_package/avatar1/avatar_2.png");
        data.extra = extra;
        data.locked = false;
        data.timeUnit = unit;
        data.createTime = new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(132 * 24));
        return data;
    }

    public static WidgetDefaults photoFrameTemplate(long id, String fileName) {
        // For fileName "muwen" the folder path ends in photo_frame_package/muwen, and bg.png,
        // preview_small.png and preview_medium.png are taken from that folder.
        String path = "file:///android_asset/photo_frame_package/".concat(fileName);
        WidgetDefaults data = createTemplate(id, WidgetType.PhotoFrame, WidgetLayout.PhotoFrame, path + "/bg.png");
        // subtitle is set to the folder path itself.
        data.subtitle = path;
        data.bgImage = path + "/bg.png";
        // bgPath gets the small preview and bgGifPath the medium one, both PNG files.
        data.bgPath = path + "/preview_small.png";
        data.bgGifPath = path + "/preview_medium.png";
        return data;
    }

    /**
     * Shared starting point for every template: type goes into frequency, id into widgetId, and bg
     * is treated as a file name under the bundled bg asset folder.
     */
    public static WidgetDefaults createTemplate(long id, WidgetType type, WidgetLayout layout, String bg) {
        final WidgetDefaults data = new WidgetDefaults();
        data.frequency = type;
        data.widgetId = id;
        data.layoutType = layout;
        data.bgImage = "file:///android_asset/bg/" + bg;
        // Default theme: the first solid gradient whose colour is -1, otherwise WHITE.
        List gradients = (List) ColorManager.getInstance().items;
        Gradient found = null;
        if (gradients != null) {
            Iterator iterator = gradients.iterator();
            while (iterator.hasNext()) {
                Gradient candidate = (Gradient) iterator.next();
                // Null entries are skipped, and a gradient with two or more colours never matches
                // even when its first colour does.
                if (candidate != null && (candidate.colors == null || candidate.colors.length < 2) && candidate.getFirstColor() == -1) {
                    found = candidate;
                    break;
                }
            }
        }
        data.theme = found == null ? Gradient.WHITE : found;
        return data;
    }
}
