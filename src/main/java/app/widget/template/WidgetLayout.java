/*
 * Lists every widget template layout as a constant that pairs a numeric id with three layout
 * resources for the small, middle and large forms, plus optional extras. The constructor an entry
 * uses decides its extras: the four-argument form sets only layouts, the six-argument form adds
 * two resource ids, and the Size form marks the entry as fixed-size. Unused extras are filled with
 * -1, null or false, so callers can tell the kinds apart from the fields alone. Ids are assigned
 * by hand and have gaps, so they do not match ordinal().
 */
package app.widget.template;

import android.util.Size;

import com.jaltatia.themeiconchanger.R;

public enum WidgetLayout {
    /**
     * Calendar entries use ids 0 to 4, and each has distinct small, middle and large layouts with
     * no extra resources.
     */
    Calendar_Time_Default(0, R.layout.mw_widget_layout_time_default, R.layout.mw_widget_layout_time_default_middle, R.layout.mw_widget_layout_time_default_large),
    Calendar_Time_Center(1, R.layout.mw_widget_layout_time_center, R.layout.mw_widget_layout_time_center_middle, R.layout.mw_widget_layout_time_center_large),
    Calendar_Time_Left(2, R.layout.mw_widget_layout_time_left, R.layout.mw_widget_layout_time_left_middle, R.layout.mw_widget_layout_time_left_large),
    Calendar_Time_WeekTopTimeLeft(3, R.layout.mw_widget_layout_time_left_week_top, R.layout.mw_widget_layout_time_left_week_top_middle, R.layout.mw_widget_layout_time_left_week_top_large),
    Calendar_Time_LeftBottom(4, R.layout.mw_widget_layout_time_left_bottom, R.layout.mw_widget_layout_time_left_bottom_middle, R.layout.mw_widget_layout_time_left_bottom_large),
    /**
     * Timer entries use the six-argument constructor: the fifth argument lands in titleRes and the
     * sixth in textRes, and both are string resource ids here.
     */
    Timer_Time_TopLeft(5, R.layout.mw_widget_timer_time_top_left, R.layout.mw_widget_timer_time_top_left_middle, R.layout.mw_widget_timer_time_top_left_large, R.string.mw_time_countdown_default_text_travel, R.string.mw_time_timing_default_text_study),
    Timer_Time_Center(6, R.layout.mw_widget_timer_time_center, R.layout.mw_widget_timer_time_center_middle, R.layout.mw_widget_timer_time_center_large, R.string.mw_time_countdown_default_text_newyear, R.string.mw_time_timing_default_text_study),
    Timer_Time_Left(7, R.layout.mw_widget_timer_time_left, R.layout.mw_widget_timer_time_left_middle, R.layout.mw_widget_timer_time_left_large, R.string.mw_time_countdown_default_text_birthday, R.string.mw_time_timing_default_text_study),
    Timer_Time_MineCenter(8, R.layout.mw_widget_timer_time_min_center, R.layout.mw_widget_timer_time_min_center_middle, R.layout.mw_widget_timer_time_min_center_large, R.string.mw_time_countdown_default_text_exam, R.string.mw_time_timing_default_text_lovey),
    Timer_Hour_Center(9, R.layout.mw_widget_timer_hour_center, R.layout.mw_widget_timer_hour_center_middle, R.layout.mw_widget_timer_hour_center_large, R.string.mw_time_countdown_default_text_marry, R.string.mw_time_timing_default_text_lovey),
    /**
     * Text entries pass one layout three times, so layout, layoutMiddle and layoutLarge are equal
     * and every size resolves to the same resource.
     */
    Text_Leading(10, R.layout.mw_widget_layout_texts_leading, R.layout.mw_widget_layout_texts_leading, R.layout.mw_widget_layout_texts_leading),
    Text_Center(11, R.layout.mw_widget_layout_texts_center, R.layout.mw_widget_layout_texts_center, R.layout.mw_widget_layout_texts_center),
    Text_Trailing(12, R.layout.mw_widget_layout_texts_trailing, R.layout.mw_widget_layout_texts_trailing, R.layout.mw_widget_layout_texts_trailing),
    /**
     * Clock_1 to Clock_6 carry identical layout resources and differ only in name and id, 13 to
     * 18.
     */
    Clock_1(13, R.layout.mw_widget_clock_default, R.layout.mw_widget_clock_default_middle, R.layout.mw_widget_clock_default_large),
    Clock_2(14, R.layout.mw_widget_clock_default, R.layout.mw_widget_clock_default_middle, R.layout.mw_widget_clock_default_large),
    Clock_3(15, R.layout.mw_widget_clock_default, R.layout.mw_widget_clock_default_middle, R.layout.mw_widget_clock_default_large),
    Clock_4(16, R.layout.mw_widget_clock_default, R.layout.mw_widget_clock_default_middle, R.layout.mw_widget_clock_default_large),
    Clock_5(17, R.layout.mw_widget_clock_default, R.layout.mw_widget_clock_default_middle, R.layout.mw_widget_clock_default_large),
    Clock_6(18, R.layout.mw_widget_clock_default, R.layout.mw_widget_clock_default_middle, R.layout.mw_widget_clock_default_large),
    Images(19, R.layout.mw_widget_layout_images, R.layout.mw_widget_layout_images, R.layout.mw_widget_layout_images),
    /**
     * No entry uses id 20, so the Combination ids start at 21 and run to 31 without further gaps.
     */
    Combination_Date_Bottom_Center(21, R.layout.mw_widget_combination_date_bottom_center, R.layout.mw_widget_combination_date_bottom_center_middle, R.layout.mw_widget_combination_date_bottom_center_large),
    Combination_Date_Left_Top_H(22, R.layout.mw_widget_combination_date_letf_top_h, R.layout.mw_widget_combination_date_letf_top_h_middle, R.layout.mw_widget_combination_date_letf_top_h_large),
    Combination_Date_Right_Top(23, R.layout.mw_widget_combination_date_right_top, R.layout.mw_widget_combination_date_right_top_middle, R.layout.mw_widget_combination_date_right_top_large),
    Combination_Date_Left_Top_V(24, R.layout.mw_widget_combination_date_letf_top_v, R.layout.mw_widget_combination_date_letf_top_v_middle, R.layout.mw_widget_combination_date_letf_top_v_large),
    Combination_Time_Bottom(25, R.layout.mw_widget_combination_time_bottom, R.layout.mw_widget_combination_time_bottom_middle, R.layout.mw_widget_combination_time_bottom_large),
    Combination_Time_Left_Top(26, R.layout.mw_widget_combination_time_left_top, R.layout.mw_widget_combination_time_left_top_middle, R.layout.mw_widget_combination_time_left_top_large),
    Combination_Time_Top_Center(27, R.layout.mw_widget_combination_time_top_center, R.layout.mw_widget_combination_time_top_center_middle, R.layout.mw_widget_combination_time_top_center_large),
    Combination_Time_Right_Top(28, R.layout.mw_widget_combination_time_right_top, R.layout.mw_widget_combination_time_right_top_middle, R.layout.mw_widget_combination_time_right_top_large),
    Combination_Calendar_Left(29, R.layout.mw_widget_combination_calendar_left, R.layout.mw_widget_combination_calendar_left_middle, R.layout.mw_widget_combination_calendar_left_large),
    Combination_Calendar_Right(30, R.layout.mw_widget_combination_calendar_right, R.layout.mw_widget_combination_calendar_right_middle, R.layout.mw_widget_combination_calendar_right_large),
    Combination_Calendar_Bottom(31, R.layout.mw_widget_combination_calendar_bottom, R.layout.mw_widget_combination_calendar_bottom_middle, R.layout.mw_widget_combination_calendar_bottom_large),
    /**
     * Shares the single images layout with Images; the two constants differ only in id, 19 versus
     * 32.
     */
    PhotoFrame(32, R.layout.mw_widget_layout_images, R.layout.mw_widget_layout_images, R.layout.mw_widget_layout_images),
    /**
     * Through the six-argument constructor, titleRes and textRes both receive the same drawable
     * resource rather than strings, so the field names do not describe the type here.
     */
    Lover_Avatar_Center(33, R.layout.mw_widget_lover_avatar_center, R.layout.mw_widget_lover_avatar_center_middle, R.layout.mw_widget_lover_avatar_center_large, R.drawable.mw_lover_avatar_default, R.drawable.mw_lover_avatar_default),
    /**
     * Ids jump from 33 to 38 and then to 42, so the lover avatar ids are not consecutive.
     */
    Lover_Avatar_Heart_In(38, R.layout.mw_widget_lover_avatar_heart_in, R.layout.mw_widget_lover_avatar_heart_in_middle, R.layout.mw_widget_lover_avatar_heart_in, R.drawable.mw_lover_avatar_default, R.drawable.mw_lover_avatar_default),
    Lover_Avatar_Star_Trails(42, R.layout.mw_widget_lover_avatar_star_trails, R.layout.mw_widget_lover_avatar_star_trails_middle, R.layout.mw_widget_lover_avatar_star_trails, R.drawable.mw_lover_avatar_default, R.drawable.mw_lover_avatar_default),
    /**
     * Fixed-size suit entries use the Size constructor; each has width 21, a height between 25 and
     * 40, and one layout for all three sizes.
     */
    SUIT_FIXED_1(119, R.layout.widget_suit_custom_layout_1, R.layout.widget_suit_custom_layout_1, R.layout.widget_suit_custom_layout_1, new Size(21, 25)),
    SUIT_FIXED_2(120, R.layout.widget_suit_custom_layout_2, R.layout.widget_suit_custom_layout_2, R.layout.widget_suit_custom_layout_2, new Size(21, 27)),
    SUIT_FIXED_3(121, R.layout.widget_suit_custom_layout_3, R.layout.widget_suit_custom_layout_3, R.layout.widget_suit_custom_layout_3, new Size(21, 40)),
    SUIT_FIXED_4(122, R.layout.widget_suit_custom_layout_4, R.layout.widget_suit_custom_layout_4, R.layout.widget_suit_custom_layout_4, new Size(21, 35)),
    SUIT_FIXED_5(123, R.layout.widget_suit_custom_layout_5, R.layout.widget_suit_custom_layout_5, R.layout.widget_suit_custom_layout_5, new Size(21, 35)),
    SUIT_FIXED_6(124, R.layout.widget_suit_custom_layout_6, R.layout.widget_suit_custom_layout_6, R.layout.widget_suit_custom_layout_6, new Size(21, 35)),
    /**
     * Ids jump from 124 to 2007 here, so code that maps an id back to a constant must search by
     * the id field rather than index into values().
     */
    SUIT_FIXED_7(2007, R.layout.widget_suit_custom_layout_7, R.layout.widget_suit_custom_layout_7, R.layout.widget_suit_custom_layout_7, new Size(21, 35)),
    SUIT_FIXED_8(2008, R.layout.widget_suit_custom_layout_8, R.layout.widget_suit_custom_layout_8, R.layout.widget_suit_custom_layout_8, new Size(21, 35)),
    SUIT_FIXED_9(2009, R.layout.widget_suit_custom_layout_8, R.layout.widget_suit_custom_layout_8, R.layout.widget_suit_custom_layout_8, new Size(21, 35)),
    SUIT_FIXED_10(2010, R.layout.widget_suit_custom_layout_10, R.layout.widget_suit_custom_layout_10, R.layout.widget_suit_custom_layout_10, new Size(21, 26)),
    SUIT_FIXED_11(2011, R.layout.widget_suit_custom_layout_11, R.layout.widget_suit_custom_layout_11, R.layout.widget_suit_custom_layout_11, new Size(21, 31));

    /**
     * Unique across all constants; this field, not the ordinal, identifies a layout by number.
     */
    public final int id;
    /**
     * Small-size layout resource; with layoutMiddle and layoutLarge it gives one resource per
     * size, though several entries repeat the same resource in all three.
     */
    public final int layout;
    public final int layoutLarge;
    public final int layoutMiddle;
    /**
     * Non-null only for SUIT_FIXED entries, which also have fixedSize true.
     */
    public final Size size;
    /**
     * Both this and titleRes stay -1 unless the six-argument constructor ran; then they hold
     * string ids for timer entries and a drawable id for lover avatar entries.
     */
    public final int textRes;
    public final int titleRes;
    /**
     * -1 for entries without a Size and 0 for every fixed-size entry; no constructor sets any
     * other value.
     */
    public final int fixedIndex;
    /**
     * True only for entries built with the Size constructor, the same set that has a non-null
     * size.
     */
    public final boolean fixedSize;

    /**
     * Plain form: no extra resources and no fixed size, so titleRes, textRes and fixedIndex are
     * all -1.
     */
    WidgetLayout(int id, int layout, int layoutMiddle, int layoutLarge) {
        this.id = id;
        this.layout = layout;
        this.layoutMiddle = layoutMiddle;
        this.layoutLarge = layoutLarge;
        this.fixedIndex = -1;
        this.titleRes = -1;
        this.textRes = -1;
        this.size = null;
        this.fixedSize = false;
    }

    /**
     * Adds two resource ids without checking their type; fixedIndex stays -1 and size stays null,
     * as in the plain form.
     */
    WidgetLayout(int id, int layout, int layoutMiddle, int layoutLarge, int titleRes, int textRes) {
        this.id = id;
        this.layout = layout;
        this.layoutMiddle = layoutMiddle;
        this.layoutLarge = layoutLarge;
        this.titleRes = titleRes;
        this.textRes = textRes;
        this.fixedIndex = -1;
        this.size = null;
        this.fixedSize = false;
    }

    /**
     * Fixed-size form: stores the given Size, sets fixedIndex to 0 and fixedSize to true, and
     * leaves both resource fields at -1.
     */
    WidgetLayout(int id, int layout, int layoutMiddle, int layoutLarge, Size size) {
        this.id = id;
        this.layout = layout;
        this.layoutMiddle = layoutMiddle;
        this.layoutLarge = layoutLarge;
        this.fixedIndex = 0;
        this.titleRes = -1;
        this.textRes = -1;
        this.size = size;
        this.fixedSize = true;
    }
}
