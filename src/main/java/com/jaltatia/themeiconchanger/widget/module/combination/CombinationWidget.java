/*
 * Renders a widget that combines time, date, calendar and today's step count, both as a live View
 * preview and as RemoteViews. The constructor and setStyle fill textFormatMap with date/time
 * patterns keyed by view id, and applyTextFormat pushes them into the views. The text color also
 * tints a set of image views. The step count is read from StepCountManager and written into the
 * step text before the base class applies texts. updateWidgetOptions saves that count in the
 * options bundle, and ignoreUpdateIfNotChanged later compares against it to skip updates.
 */
package com.jaltatia.themeiconchanger.widget.module.combination;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextClock;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.widget.BaseWidget;
import com.jaltatia.themeiconchanger.widget.WidgetProviderManager;
import com.jaltatia.themeiconchanger.widget.WidgetSize;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.edit.color.GradientColor;
import com.jaltatia.themeiconchanger.widget.font.FontManager;
import com.jaltatia.themeiconchanger.widget.view.MwCalendarView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import v4.CombinationWidgetAttachListener;

public class CombinationWidget extends BaseWidget {

    private static final long ONE_MINUTE_MS = TimeUnit.MINUTES.toMillis(1);
    private static final long ONE_DAY_MS = TimeUnit.DAYS.toMillis(1);
    private static final String TAG = CombinationWidget.class.getSimpleName();
    /**
     * Bundle key shared by updateWidgetOptions, which writes today's count, and
     * ignoreUpdateIfNotChanged, which reads it back.
     */
    private static final String OPTION_KEY_STEP_COUNT = "step_count";
    /**
     * Defaults to white until setTextColor runs; the applyTextColor overrides read it to tint the
     * image views.
     */
    private GradientColor mTextColor = GradientColor.WHITE;
    /**
     * Image views tinted with the first color of mTextColor so icons, lines and the clock
     * background follow the text color.
     */
    private final int[] needChangeDrawableViewIds = new int[]{R.id.mw_step_icon, R.id.mw_clock_bg, R.id.mw_line, R.id.mw_time_round_line,};

    public CombinationWidget() {
        super();
        textFormatMap = new HashMap<>();

        String dateFormat;
        // Chinese locales use an abbreviated month, a two-digit day and a literal character after
        // it; other locales use the full month name followed by the day.
        if (LanguageUtils.isChina()) {
            dateFormat = "MMMdd日";
        } else {
            dateFormat = "MMMMdd";
        }
        textFormatMap.put(R.id.mw_week, "EEEE");
        textFormatMap.put(R.id.mw_date, dateFormat);
        // Combined date and weekday, e.g. the non-Chinese pattern becomes "MMMMdd EEEE".
        textFormatMap.put(R.id.mw_date_week, dateFormat + " EEEE");
    }

    @Override
    public View applyView(Context ctx, WidgetSize size, final int suffix, ViewGroup parent) {
        // Inserts the layout for the chosen font into the time placeholder before the base class
        // builds the view, so the time uses that font's layout.
        final int layoutResId = FontManager.getFontLayout(ctx, getFontName());
        setAddView(R.id.mw_time_placeholder, layoutResId);
        return super.applyView(ctx, size, suffix, parent);
    }

    @Override
    public RemoteViews apply(Context ctx, WidgetSize size, final int suffix, int... widgetIds) {
        final int layoutResId = FontManager.getFontLayout(ctx, getFontName());
        // The same font layout is set here because apply builds its own preview through applyView
        // and then hands off to the base class.
        setAddView(R.id.mw_time_placeholder, layoutResId);
        Size realSize = WidgetProviderManager.getSize(ctx, size);
        // Sizes text against 80% of the real widget size, with truncation; e.g. 400x200 becomes
        // 320x160.
        final Size finalSize = new Size((int) (realSize.getWidth() * 0.8f), (int) (realSize.getHeight() * 0.8f));
        // Builds a throwaway preview to measure text sizes; its layout params, if present, are
        // forced to the reduced size first.
        final View combinationPreviewView = applyView(ctx, size, suffix, null);
        ViewGroup.LayoutParams layoutParams = combinationPreviewView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = finalSize.getWidth();
            layoutParams.height = finalSize.getHeight();
        }
        resetTimeTextSize(combinationPreviewView, finalSize);
        resetStepCountTextSize(combinationPreviewView, finalSize);
        return super.apply(ctx, size, suffix, widgetIds);
    }

    @Override
    public void applyAfter(View view, WidgetSize size) {
        super.applyAfter(view, size);
        // On Android O and later this returns right after the base work, so the attach listener is
        // only added on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }
        view.addOnAttachStateChangeListener(new CombinationWidgetAttachListener(this));
    }


    @Override
    public void applyTextText(RemoteViews remoteViews) {
        // The step count from saved prefs is converted to decimal text and stored before the base
        // class applies all texts.
        setTextText(R.id.mw_step_count, "" + StepCountManager.getInstance().getTodayStepCount(MyIconBaseApplication.getInstance()));
        super.applyTextText(remoteViews);
    }

    public void resetStepCountTextSize(View combinationPreviewView, Size finalSize) {
        View stepCount = combinationPreviewView.findViewById(R.id.mw_step_count);
        // The instanceof check already rules out null; a layout without a step view skips
        // resizing.
        if (stepCount != null && stepCount instanceof TextView) {
            // Measures the whole preview with EXACTLY specs at the reduced size so the step text
            // view has real dimensions before autoTextSize reads them.
            combinationPreviewView.measure(View.MeasureSpec.makeMeasureSpec(finalSize.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(finalSize.getHeight(), View.MeasureSpec.EXACTLY));

            TextView stepCountTextView = (TextView) stepCount;
            autoTextSize(stepCountTextView);
        }
    }

    @Override
    public void applyTextFormat(View... views) {
        if (textFormatMap == null || views == null) {
            return;
        }
        // For every view and mapped id, a TextClock gets the pattern for both 12- and 24-hour
        // modes, so it ticks with the same pattern whatever the system setting. A plain TextView
        // gets the current time formatted once and stays static until the next call.
        for (View fontPreviewView : views) {
            for (Map.Entry<Integer, String> entry : textFormatMap.entrySet()) {
                // Exceptions are swallowed per entry, so a bad pattern or lookup only skips that
                // one view.
                try {
                    View textView = fontPreviewView.findViewById(entry.getKey());
                    if (textView != null && textView instanceof TextClock) {
                        ((TextClock) textView).setFormat12Hour(entry.getValue());
                        ((TextClock) textView).setFormat24Hour(entry.getValue());
                    } else if (textView != null && textView instanceof TextView) {
                        ((TextView) textView).setText(new SimpleDateFormat(entry.getValue()).format(new Date()));
                    }
                } catch (Exception ignore) {

                }
            }
        }
    }

    @Override
    public void applyTextText(View... views) {
        setTextText(R.id.mw_step_count, "" + StepCountManager.getInstance().getTodayStepCount(MyIconBaseApplication.getInstance()));
        super.applyTextText(views);
    }

    @Override
    public void applyTextColor(View... views) {
        super.applyTextColor(views);
        // Tints only when a non-empty color is set, and uses just the first color of a gradient.
        if (mTextColor != null && !mTextColor.isEmpty() && views != null) {
            for (View attachLayout : views) {
                if (attachLayout == null) {
                    continue;
                }
                for (int stepIconViewId : needChangeDrawableViewIds) {
                    View stepIconView = attachLayout.findViewById(stepIconViewId);
                    if (stepIconView != null && stepIconView instanceof ImageView) {
                        ((ImageView) stepIconView).setColorFilter(mTextColor.getFirstColor());
                    }
                }
            }
        }
    }

    @Override
    public void applyTextColor(RemoteViews remoteViews) {
        super.applyTextColor(remoteViews);
        if (mTextColor != null && !mTextColor.isEmpty()) {
            for (int stepIconViewId : needChangeDrawableViewIds) {
                // RemoteViews invokes ImageView.setColorFilter(int) by name on each id, with the
                // same first color as the View path.
                remoteViews.setInt(stepIconViewId, "setColorFilter", mTextColor.getFirstColor());
            }
        }
    }

    @Override
    public void setTextColor(GradientColor color) {
        // Keeps the color for the image tinting and registers it for the step, date, week and
        // calendar views.
        super.setTextColor(color);
        this.mTextColor = color;
        setTextColor(R.id.mw_step_count_label, color);
        setTextColor(R.id.mw_step_count, color);

        setTextColor(R.id.mw_date_week, color);
        setTextColor(R.id.mw_date, color);
        setTextColor(R.id.mw_week, color);
        setTextColor(R.id.mw_calendar, color);
    }

    @Override
    public void applyViewTextColor(View previewView, GradientColor textColor) {
        super.applyViewTextColor(previewView, textColor);
        if (textColor != null && !textColor.isEmpty()) {
            // MwCalendarView draws its own text, so it gets the first color directly.
            if (previewView != null && previewView instanceof MwCalendarView) {
                ((MwCalendarView) previewView).setTextColor(textColor.getFirstColor());
            }
        }
    }

    @Override
    public void applyViewTextTypeface(View previewView, Typeface typeface) {
        super.applyViewTextTypeface(previewView, typeface);
        if (previewView != null && previewView instanceof MwCalendarView) {
            ((MwCalendarView) previewView).setTextTypeface(typeface);
        }
    }

    @Override
    public boolean ignoreUpdateIfNotChanged(Context ctx, Bundle options) {
        long stepCount = options.getLong(OPTION_KEY_STEP_COUNT, 0);
        long todayStepCount = StepCountManager.getInstance().getTodayStepCount(ctx);
        if (stepCount != todayStepCount) {
            return false;
        }
        // Defaults to 0 when absent, which formats to an epoch-era date and never matches today,
        // so the update proceeds.
        long savedWidgetUpdateTime = options.getLong("widget_update_time", 0);
        long nowTime = System.currentTimeMillis();
        LogHelper.i(TAG, "savedWidgetUpdateTime:" + savedWidgetUpdateTime + " nowTime:" + nowTime);

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dayStart = format.format(new Date(savedWidgetUpdateTime));
        String dayEnd = format.format(new Date(nowTime));
        if (!TextUtils.equals(dayStart, dayEnd)) {
            return false;
        }
        return true;
    }

    @Override
    public void updateWidgetOptions(Context ctx, Bundle options) {
        long todayStepCount = StepCountManager.getInstance().getTodayStepCount(ctx);
        // Stores the value that the next ignoreUpdateIfNotChanged call compares against.
        options.putLong(OPTION_KEY_STEP_COUNT, todayStepCount);
    }

    @Override
    public void setStyle(WidgetLayout style) {
        super.setStyle(style);
        // Time_Right_Top stacks hours over minutes on two lines; every other style uses "HH:mm".
        // Both patterns are 24-hour, and each call overwrites the mw_time entry.
        if (style == WidgetLayout.Combination_Time_Right_Top) {
            textFormatMap.put(R.id.mw_time, "HH\nmm");
        } else {
            textFormatMap.put(R.id.mw_time, "HH:mm");
        }
    }
}
