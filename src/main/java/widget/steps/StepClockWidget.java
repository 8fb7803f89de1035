/*
 * Renders the combined step-count and clock widget, both as RemoteViews and onto directly inflated
 * views. Clock formats keyed by view id are set up at construction and by setTimeStyle: TextClock
 * views receive them as live patterns, and plain TextViews receive the current date formatted
 * once. The gradient stored by setTextColorAll drives the text colours and also a colour filter on
 * the icon and line images. The step text is read from StepCounter's persisted count each time
 * texts are applied, and the first such call creates the StepCounter singleton and its sensor
 * listener.
 */
package widget.steps;

import android.content.Context;
import android.os.Build;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextClock;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.view.MwCalendarView;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import app.util2.ConfigInitializer;

import app.widget.template.BaseWidgetRenderer;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetSize;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.jaltatia.themeiconchanger.widget.WidgetProviderManager;

import app.listener.OnViewRemoveListener;

import ui.gradient.Gradient;

public final class StepClockWidget extends BaseWidgetRenderer {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Image views tinted with the theme's first colour, through setColorFilter in RemoteViews and
     * directly on inflated ImageViews.
     */
    public final int[] tintedIds = new int[]{
            R.id.mw_step_icon,
            R.id.mw_clock_bg,
            R.id.mw_line,
            R.id.mw_time_round_line
    };

    /**
     * Default theme until setTextColorAll stores the chosen gradient; tinting is skipped while the
     * theme is null or empty.
     */
    public Gradient theme = Gradient.WHITE;

    {
        clockFormats = new HashMap<>();
        // The month-and-day pattern depends on the language setting, and the date-week view reuses
        // it with the weekday appended, so both date views share one month style.
        String date = ConfigInitializer.isSimplifiedChinese() ? "MMMdd日" : "MMMMdd";
        clockFormats.put(R.id.mw_week, "EEEE");
        clockFormats.put(R.id.mw_date, date);
        clockFormats.put(R.id.mw_date_week, date + " EEEE");
    }

    static {
        TimeUnit.MINUTES.toMillis(1);
        TimeUnit.DAYS.toMillis(1);
    }

    @Override
    public void setTextColorAll(Gradient color) {
        super.setTextColorAll(color);
        theme = color;
        putTextColor(R.id.mw_step_count_label, color);
        putTextColor(R.id.mw_step_count, color);

        putTextColor(R.id.mw_date_week, color);
        putTextColor(R.id.mw_date, color);
        putTextColor(R.id.mw_week, color);

        putTextColor(R.id.mw_calendar, color);
    }

    public void setTimeStyle(WidgetLayout subLayout) {
        layouts = subLayout;
        // The top-right layout stacks hours over minutes with a newline in the pattern; any other
        // layout shows them on one line, e.g. 09:30.
        if (subLayout == WidgetLayout.Combination_Time_Right_Top) {
            clockFormats.put(R.id.mw_time, "HH\nmm");
        } else {
            clockFormats.put(R.id.mw_time, "HH:mm");
        }
    }

    @Override
    public RemoteViews createRemoteViews(Context context, WidgetSize widgetSize, int index, int ... requestCodes) {
        // Fills the time placeholder with the default text clock layout before inflating;
        // inflateLayout does the same, so views inflated on their own also get it.
        putChildLayout(R.id.mw_time_placeholder, R.layout.mw_textclock_default);

        Size monitorSize = WidgetProviderManager.getSize(context, widgetSize);
        // Content is sized to 80% of the widget size, truncated to whole pixels, e.g. 500x300
        // gives 400x240.
        Size mwSize = new Size((int) (monitorSize.getWidth() * 0.8F), (int) (monitorSize.getHeight() * 0.8F));

        // This tree is inflated to measure the layout at that size and record the step count's
        // text size; the returned RemoteViews come from the superclass call at the end.
        View view = inflateLayout(context, widgetSize, index, null);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = mwSize.getWidth();
            layoutParams.height = mwSize.getHeight();
        }
        measureWithClock(view, mwSize);
        {
            //【桌面小组件-组合】：计步相关小组件 - 获取计步：步数的单位大小
            View stepView = view.findViewById(R.id.mw_step_count);
            if (stepView != null && stepView instanceof TextView) {
                // Measures with exact specs at the 80% size before reading the text size, so the
                // recorded size matches those bounds.
                view.measure(
                        View.MeasureSpec.makeMeasureSpec(mwSize.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(mwSize.getHeight(), View.MeasureSpec.EXACTLY)
                );
                recordTextSize((TextView) stepView);
            }
        }
        return super.createRemoteViews(context, widgetSize, index, requestCodes);
    }

    @Override
    public void onViewBound(View root, WidgetSize size) {
        // From API 26 no listener is added; only older versions attach an OnViewRemoveListener to
        // the bound root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }
        root.addOnAttachStateChangeListener(new OnViewRemoveListener(this, 3));
    }


    @Override
    public void applyTextColors(RemoteViews rv) {
        super.applyTextColors(rv);
        // Every id in tintedIds gets the gradient's first colour as a colour filter; a null or
        // empty theme leaves the images untinted.
        if (theme != null && !theme.isEmpty()) {
            for (int id : tintedIds) {
                rv.setInt(id, "setColorFilter", theme.getFirstColor());
            }
        }
    }

    @Override
    public void applyTextColorsToViews(View... views) {
        super.applyTextColorsToViews(views);
        if (theme != null && !theme.isEmpty()) {
            for (View view : views) {
                // Null views are skipped, and ids missing from a view or not backed by an
                // ImageView are ignored.
                if (view == null) {
                    continue;
                }
                for (int id : tintedIds) {
                    View childView = view.findViewById(id);
                    if (childView != null && childView instanceof ImageView) {
                        ((ImageView) childView).setColorFilter(theme.getFirstColor());
                    }
                }
            }
        }
    }

    @Override
    public void applyClockFormatsToViews(View... views) {
        // TextClock is tested before TextView because it is a TextView subclass. It gets the
        // pattern as both its 12- and 24-hour format, so the device's hour setting doesn't change
        // the display. Any other TextView gets the current time formatted once, and that text does
        // not update by itself.
        if (clockFormats != null) {
            for (View view : views) {
                for (Map.Entry<Integer, CharSequence> entry : clockFormats.entrySet()) {
                    try {
                        View currView = view.findViewById(entry.getKey());
                        if (currView != null && currView instanceof TextClock) {
                            ((TextClock) currView).setFormat12Hour(entry.getValue());
                            ((TextClock) currView).setFormat24Hour(entry.getValue());
                        } else if (currView != null && currView instanceof TextView) {
                            ((TextView) currView).setText(new SimpleDateFormat(entry.getValue().toString()).format(new Date()));
                        }
                    } catch (Exception e) {
                        // A bad pattern or failed lookup skips only that entry; the remaining
                        // formats and views are still applied.
                        continue;
                    }
                }
            }
        }
    }

    @Override
    public void applyTexts(RemoteViews rv) {
        // The count is stored as text before the superclass applies texts, so it is part of this
        // pass; it is the persisted value, 0 when nothing has been saved.
        putText(R.id.mw_step_count, StepCounter.getInstance().getStepCount(MyIconBaseApplication.getInstance()) + "");
        super.applyTexts(rv);
    }

    @Override
    public void applyTextsToViews(View... views) {
        // Same step text as applyTexts, for inflated views instead of RemoteViews.
        putText(R.id.mw_step_count, StepCounter.getInstance().getStepCount(MyIconBaseApplication.getInstance()) + "");
        super.applyTextsToViews(views);
    }

    @Override
    public View inflateLayout(Context context, WidgetSize widgetSize, int index, ViewGroup viewGroup) {
        // Keeps the time placeholder filled even when views are inflated without
        // createRemoteViews.
        putChildLayout(R.id.mw_time_placeholder, R.layout.mw_textclock_default);
        return super.inflateLayout(context, widgetSize, index, viewGroup);
    }

    @Override
    public void applyTextColor(View view, Gradient color) {
        super.applyTextColor(view, color);

        // MwCalendarView also gets the gradient's first colour set directly; a null or empty
        // gradient leaves it unchanged.
        if (color != null && !color.isEmpty() && view != null && view instanceof MwCalendarView) {
            ((MwCalendarView) view).setTextColor(color.getFirstColor());
        }
    }
}
