/*
 * Clock and date widget modules in nine variants, chosen by an int type. The constructor maps the
 * type to a layout and a name for the base class. bindView fills an inflated view and
 * applyRemoteViews fills a RemoteViews, each switching on the same type to write the same date
 * text into the same view ids. The time views are never given text here: bindView only auto-sizes
 * them and applyRemoteViews does not touch them.
 */
package app.widget.suit;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextClock;
import android.widget.TextView;

import app.widget.suit3.AbstractWidgetModule;
import com.jaltatia.themeiconchanger.tools.CalendarUtils;

import com.jaltatia.themeiconchanger.R;

public final class TimeWidget extends AbstractWidgetModule {

    /**
     * Types 1 to 8 map to suits 2 to 9. Type 0 and any value outside 1 to 8 fall back to suit 1,
     * so an unknown type still yields a layout.
     */
    private static int layoutFor(int type) {
        switch (type) {
            case 1:
                return R.layout.widget_suit_2_module_time_21_9;
            case 2:
                return R.layout.widget_suit_3_module_time_21_12;
            case 3:
                return R.layout.widget_suit_4_module_time_15_15;
            case 4:
                return R.layout.widget_suit_5_module_time_21_9;
            case 5:
                return R.layout.widget_suit_6_module_time_21_9;
            case 6:
                return R.layout.widget_suit_7_module_time_21_10;
            case 7:
                return R.layout.widget_suit_8_module_time_36_16;
            case 8:
                return R.layout.widget_suit_9_module_time_36_16;
        }
        return R.layout.widget_suit_1_module_time_21_9;
    }

    /**
     * Must stay in step with layoutFor case by case, so that a type picks the same suit number in
     * both. Unknown types again fall back to suit 1.
     */
    private static String nameFor(int type) {
        switch (type) {
            case 1:
                return "suit_2_time_21_9";
            case 2:
                return "suit_3_time_21_12";
            case 3:
                return "suit_4_time_15_15";
            case 4:
                return "suit_5_time_21_9";
            case 5:
                return "suit_6_time_21_9";
            case 6:
                return "suit_7_time_21_10";
            case 7:
                return "suit_8_time";
            case 8:
                return "suit_9_time";
        }
        return "suit_1_time_21_9";
    }

    /**
     * Read by bindView and applyRemoteViews to choose which view ids to fill, so it has to match the
     * layout passed to super.
     */
    public final int type;

    /**
     * The type is stored after super because super must be the first statement; layoutFor and
     * nameFor are static, so they can run before it.
     */
    public TimeWidget(int type) {
        super(layoutFor(type), nameFor(type));
        this.type = type;
    }

    @Override
    public void bindView(View view) {
        // Types 0 and 1 share a branch although they load different layouts, so both layouts need
        // the mw_time and mw_date ids. A missing id only skips that view, because of the null
        // checks.
        switch (type) {
            case 0:
            case 1: {
                TextView textView = view.findViewById(R.id.mw_time);
                if (textView != null) {
                    autoSizeText(textView);
                }
                TextView dateView = view.findViewById(R.id.mw_date);
                if (dateView != null) {
                    // The text is the weekday, two spaces, then day before month; if the day and
                    // month come back as 7 and 3, the tail is '  7/3'.
                    dateView.setText(weekdayName(dateView.getContext()) + "  " + CalendarUtils.getDateDay() + "/" + CalendarUtils.getDateMonthNum());
                    autoSizeText(dateView);
                }

            }
            break;

            case 2: {
                // Only the TextClock's size is adjusted, since a TextClock keeps its own time text
                // current; applyRemoteViews sets nothing for this type.
                TextClock textClock = view.findViewById(R.id.mw_time);
                if (textClock != null) {
                    autoSizeText(textClock);
                }
            }
            break;

            case 3: {

                // The date is split across three views: month name, day number and weekday name.
                TextView monthView = view.findViewById(R.id.mw_date_month_text);
                if (monthView != null) {
                    monthView.setText(monthName(monthView.getContext()));
                    autoSizeText(monthView);
                }
                TextView dayView = view.findViewById(R.id.mw_date_day_text);
                if (dayView != null) {
                    dayView.setText(String.valueOf(CalendarUtils.getDateDay()));
                    autoSizeText(dayView);
                }

                TextView weekView = view.findViewById(R.id.mw_date_week);
                if (weekView != null) {
                    weekView.setText(weekdayName(weekView.getContext()));
                    autoSizeText(weekView);
                }
            }
            break;

            case 4: {
                TextClock textClock = view.findViewById(R.id.mw_time);
                if (textClock != null) {
                    autoSizeText(textClock);
                }

                TextView weekView = view.findViewById(R.id.mw_week);
                if (weekView != null) {
                    weekView.setText(weekdayName(weekView.getContext()));
                    autoSizeText(weekView);
                }

                TextView dateView = view.findViewById(R.id.mw_date);
                if (dateView != null) {
                    // Month comes first here, joined to the day by a hyphen, the reverse of the
                    // order used for types 0 and 1.
                    dateView.setText(CalendarUtils.getDateMonthNum() + "-" + CalendarUtils.getDateDay());
                    autoSizeText(dateView);
                }
            }
            break;

            case 5: {
                TextView textView = view.findViewById(R.id.mw_time);
                if (textView != null) {
                    autoSizeText(textView);
                }
                TextView dateView = view.findViewById(R.id.mw_date);
                if (dateView != null) {
                    // The newline puts the weekday on its own line above month/day.
                    dateView.setText(weekdayName(dateView.getContext()) + "\n" + CalendarUtils.getDateMonthNum() + "/" + CalendarUtils.getDateDay());
                    autoSizeText(dateView);
                }

            }
            break;

            case 6: {
                TextView textView = view.findViewById(R.id.mw_time);
                if (textView != null) {
                    autoSizeText(textView);
                }
                TextView dateView = view.findViewById(R.id.mw_date);
                if (dateView != null) {
                    dateView.setText(CalendarUtils.getDateMonthNum() + "-" + CalendarUtils.getDateDay() + " " + weekdayName(dateView.getContext()));
                    autoSizeText(dateView);
                }
            }

            break;
            // Types 6 and 7 and the default branch write identical 'month-day weekday' text; the
            // default covers type 8 and every unknown type.
            case 7: {
                TextView textView = view.findViewById(R.id.mw_time);
                if (textView != null) {
                    autoSizeText(textView);
                }
                TextView dateView = view.findViewById(R.id.mw_date);
                if (dateView != null) {
                    dateView.setText(CalendarUtils.getDateMonthNum() + "-" + CalendarUtils.getDateDay() + " " + weekdayName(dateView.getContext()));
                    autoSizeText(dateView);
                }
            }
            break;
            default: {
                TextView textView = view.findViewById(R.id.mw_time);
                if (textView != null) {
                    autoSizeText(textView);
                }
                TextView dateView = view.findViewById(R.id.mw_date);
                if (dateView != null) {
                    dateView.setText(CalendarUtils.getDateMonthNum() + "-" + CalendarUtils.getDateDay() + " " + weekdayName(dateView.getContext()));
                    autoSizeText(dateView);
                }
            }
            break;
        }
    }

    @Override
    public void applyRemoteViews(Context context, RemoteViews view) {
        // This has to produce the same text as bindView for each type, or the widget changes
        // appearance after its first update.
        switch (type) {
            // Only date views are written, and each call reads the calendar again, so the date on
            // the widget is only as fresh as the last call.
            case 0:
            case 1: {
                // CalendarUtils.getWeekTextLong gives the same weekday name bindView takes from
                // weekdayName.
                view.setTextViewText(R.id.mw_date, CalendarUtils.getWeekTextLong(context) + "  " + CalendarUtils.getDateDay() + "/" + CalendarUtils.getDateMonthNum());

            }
            break;

            // Type 2 gets no text at all, because bindView touches only its self-updating time
            // view.
            case 2:
                break;

            // Same three views and the same texts as bindView's type 3 branch, set by id on the
            // remote layout.
            case 3: {
                view.setTextViewText(R.id.mw_date_month_text, monthName(context));
                view.setTextViewText(R.id.mw_date_day_text, String.valueOf(CalendarUtils.getDateDay()));
                view.setTextViewText(R.id.mw_date_week, weekdayName(context));
            }
            break;

            case 4: {
                view.setTextViewText(R.id.mw_week, weekdayName(context));
                view.setTextViewText(R.id.mw_date, CalendarUtils.getDateMonthNum() + "-" + CalendarUtils.getDateDay());
            }
            break;

            case 5: {
                view.setTextViewText(R.id.mw_date, weekdayName(context) + "\n" + CalendarUtils.getDateMonthNum() + "/" + CalendarUtils.getDateDay());

            }
            break;

            case 6: {
                view.setTextViewText(R.id.mw_date, CalendarUtils.getDateMonthNum() + "-" + CalendarUtils.getDateDay() + " " + weekdayName(context));

            }
            break;
            case 7: {
                view.setTextViewText(R.id.mw_date, CalendarUtils.getDateMonthNum() + "-" + CalendarUtils.getDateDay() + " " + weekdayName(context));
            }
            break;
            // As in bindView, the default handles type 8 and any unknown type with the 'month-day
            // weekday' text.
            default: {
                view.setTextViewText(R.id.mw_date, CalendarUtils.getDateMonthNum() + "-" + CalendarUtils.getDateDay() + " " + weekdayName(context));
            }
            break;
        }
    }

}
