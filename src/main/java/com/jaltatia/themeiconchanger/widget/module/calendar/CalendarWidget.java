/*
 * Renders a widget showing the date, weekday, 12-hour time and battery, both as home-screen
 * RemoteViews and as a live in-app view. The constructor pairs the weekday and date text views
 * with image placeholders. For RemoteViews, applyBefore draws each visible text view from a
 * locally inflated copy into a bitmap and shows it in its placeholder, while the RemoteViews
 * applyVisibility keeps those text views laid out but invisible. In the live view the placeholders
 * are hidden and the text views are shown directly. setVisible fills the map that both visibility
 * passes read, and an update is skipped unless the battery level or the calendar day has changed.
 */
package com.jaltatia.themeiconchanger.widget.module.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.tools.BitmapUtils;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.widget.BaseWidget;
import com.jaltatia.themeiconchanger.widget.WidgetProviderManager;
import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.font.FontManager;
import com.jaltatia.themeiconchanger.widget.tools.BatterUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import listener.WidgetAttachStateListener;

public class CalendarWidget extends BaseWidget {
    private static final String TAG = CalendarWidget.class.getSimpleName();
    /**
     * Bundle key under which updateWidgetOptions saves the battery level that
     * ignoreUpdateIfNotChanged later compares against.
     */
    private static final String OPTION_KEY_BATTERY_LEVEL = "battery_level";

    /**
     * Maps a placeholder image id to the text view id drawn into it; filled by setReplace and
     * walked by applyBefore.
     */
    private Map<Integer, Integer> needReplaceMap;
    /**
     * Visibility flags saved by setVisible; stays null until setVisible first runs, and while null
     * isShouldVisible reports false for every id.
     */
    private HashMap<Integer, Boolean> shouldVisibleMap = null;

    public CalendarWidget() {
        // Both replacements are registered here, so needReplaceMap is already filled when
        // applyBefore iterates it.
        setReplace(R.id.mw_week_placeholder, R.id.mw_week);
        setReplace(R.id.mw_date_placeholder, R.id.mw_date);
        // "h:mm" is a 12-hour time with no AM/PM marker and "EEEE" is the full weekday name; the
        // date pattern gets a literal 日 suffix only when LanguageUtils.isChina() is true.
        textFormatMap = new HashMap<>();
        textFormatMap.put(R.id.mw_time, "h:mm");
        textFormatMap.put(R.id.mw_week, "EEEE");
        if (LanguageUtils.isChina()) {
            textFormatMap.put(R.id.mw_date, "MMMdd日");
        } else {
            textFormatMap.put(R.id.mw_date, "MMMMdd");
        }
    }

    @Override
    public RemoteViews apply(Context context, WidgetSize widgetSize, int appWidgetId, int... appWidgetIds) {
        // The font-specific layout is put into the time placeholder before anything is inflated,
        // so the measured copy uses the same font as the final widget.
        int layoutId = FontManager.getFontLayout(context, getFontName());
        setAddView(R.id.mw_time_placeholder, layoutId);
        if (appWidgetIds != null) {
            for (int id : appWidgetIds) {
                Size widgetOriginSize = WidgetProviderManager.getSize(context, widgetSize);
                // The text area is 80% of the widget's pixel size in each dimension, truncated to
                // int: a 400x200 widget gives 320x160.
                Size widgetSizeScaleForTextView = new Size((int) (widgetOriginSize.getWidth() * 0.8f),
                        (int) (widgetOriginSize.getHeight() * 0.8f));
                // This local view is inflated only for sizing: its layout params take the scaled
                // size and resetTimeTextSize works against it, while the returned RemoteViews come
                // from super.apply.
                View view = applyView(context, widgetSize, appWidgetId, null);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = widgetSizeScaleForTextView.getWidth();
                    layoutParams.height = widgetSizeScaleForTextView.getHeight();
                }
                resetTimeTextSize(view, widgetSizeScaleForTextView);
            }
        }
        return super.apply(context, widgetSize, appWidgetId, appWidgetIds);
    }

    @Override
    public void applyAfter(Context context, RemoteViews views, WidgetSize widgetSize, @LayoutRes int appWidgetId, int... appWidgetIds) {
    }

    @Override
    public void applyBefore(Context context, RemoteViews views, WidgetSize widgetSize, @LayoutRes int appWidgetId, int... appWidgetIds) {
        int batteryLevel = BatterUtils.getBatteryLevel(context);
        // The level is passed to the progress view by method name, so that view must expose
        // setProgress(int).
        setMethod(R.id.mw_power_progress, "setProgress", batteryLevel);
        View view = applyView(context, widgetSize, appWidgetId, null);
        // Draw each visible text view into a bitmap and show it in its placeholder image instead
        for (Map.Entry<Integer, Integer> integerIntegerEntry : needReplaceMap.entrySet()) {
            try {
                View one = view.findViewById(integerIntegerEntry.getKey());
                View two = view.findViewById(integerIntegerEntry.getValue());
                if (one != null && two != null) {
                    // Only visible text is drawn; for a hidden text view, this pass leaves its
                    // placeholder untouched.
                    if ( two.getVisibility() == View.VISIBLE) {
                        // INVISIBLE keeps the real text view's space in the layout while the
                        // bitmap copy is shown in its place.
                        views.setViewVisibility(integerIntegerEntry.getValue(), View.INVISIBLE);
                        // A TextClock drawn into a bitmap would not tick, so it gets static text
                        // formatted from the current time with its textFormatMap pattern; without
                        // a pattern it keeps its own text.
                        if (two instanceof TextClock) {
                            String text = textFormatMap.get(integerIntegerEntry.getValue());
                            if (!TextUtils.isEmpty(text)) {
                                Calendar instance = Calendar.getInstance();
                                ((TextView) two).setText(DateFormat.format(text, instance));
                            }
                        }
                        // Unspecified measure specs let the view report its natural text size,
                        // which then sets the bitmap's width and height.
                        two.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        Bitmap bitmap = BitmapUtils.convertViewToBitmapScale(two, two.getMeasuredWidth(), two.getMeasuredHeight());
                        views.setViewVisibility(integerIntegerEntry.getKey(), View.VISIBLE);
                        views.setImageViewBitmap(integerIntegerEntry.getKey(), bitmap);
                    }
                }
            } catch (Exception e) {
                // A failure on one pair is only printed, and the loop goes on with the next pair.
                e.printStackTrace();
            }
        }
    }

    /**
     * A later call with the same placeholder id overwrites the earlier text view id.
     */
    public void setReplace(@IdRes int one, @IdRes int two) {
        if (needReplaceMap == null) {
            needReplaceMap = new HashMap<>();
        }
        needReplaceMap.put(one, two);
    }

    @Override
    public View applyView(Context context, WidgetSize widgetSize, int appWidgetId, ViewGroup parent) {
        int layoutId = FontManager.getFontLayout(context, getFontName());
        // Mirrors apply, so every inflated copy carries the current font layout in the time
        // placeholder.
        setAddView(R.id.mw_time_placeholder, layoutId);
        return super.applyView(context, widgetSize, appWidgetId, parent);
    }

    @Override
    public void applyVisibility(RemoteViews views) {
        // In the RemoteViews pass, placeholders show when their text is enabled, and the text
        // views turn INVISIBLE rather than VISIBLE so only the bitmap copy is seen; disabled parts
        // go GONE in both.
        setVisibility(R.id.mw_week_placeholder, isShouldVisible(R.id.mw_week) ? View.VISIBLE : View.GONE);
        setVisibility(R.id.mw_date_placeholder, isShouldVisible(R.id.mw_date) ? View.VISIBLE : View.GONE);
        setVisibility(R.id.mw_week, isShouldVisible(R.id.mw_week) ? View.INVISIBLE : View.GONE);
        setVisibility(R.id.mw_date, isShouldVisible(R.id.mw_date) ? View.INVISIBLE : View.GONE);
        super.applyVisibility(views);
    }

    /**
     * Returns false when setVisible has never run or the id was never recorded.
     */
    public boolean isShouldVisible(@IdRes int id) {
        if (shouldVisibleMap == null) {
            return false;
        }
        Boolean aBoolean = shouldVisibleMap.get(id);
        return null == aBoolean ? false : aBoolean;
    }

    @Override
    public void setVisible(boolean visibleDate, boolean visibleWeek, boolean visibleTime, boolean visiblePower) {
        super.setVisible(visibleDate, visibleWeek, visibleTime, visiblePower);

        setVisibility(R.id.mw_date, visibleDate ? View.VISIBLE : View.GONE);
        setVisibility(R.id.mw_week, visibleWeek ? View.VISIBLE : View.GONE);
        setVisibility(R.id.mw_time, visibleTime ? View.VISIBLE : View.GONE);
        setVisibility(R.id.mw_power_progress, visiblePower ? View.VISIBLE : View.GONE);
        // mw_power_progress follows the same flag as mw_power, but only mw_power is stored in
        // shouldVisibleMap.
        setVisibility(R.id.mw_power, visiblePower ? View.VISIBLE : View.GONE);

        if (shouldVisibleMap == null) {
            shouldVisibleMap = new HashMap<>();
        }
        shouldVisibleMap.put(R.id.mw_date, visibleDate);
        shouldVisibleMap.put(R.id.mw_week, visibleWeek);
        shouldVisibleMap.put(R.id.mw_time, visibleTime);
        shouldVisibleMap.put(R.id.mw_power, visiblePower);
    }

    @Override
    public boolean ignoreUpdateIfNotChanged(Context context, Bundle oldOptions) {
        // A missing key reads as 0, so an unsaved level matches only a current level of 0.
        int batteryLevel = oldOptions.getInt(OPTION_KEY_BATTERY_LEVEL);
        int newBatteryLevel = BatterUtils.getBatteryLevel(context);
        LogHelper.i(TAG, "savedBattery:" + batteryLevel + " newBattery:" + newBatteryLevel);
        if (batteryLevel != newBatteryLevel) {
            return false;
        }
        long savedWidgetUpdateTime = oldOptions.getLong("widget_update_time");
        long nowTime = System.currentTimeMillis();
        LogHelper.i(TAG, "savedWidgetUpdateTime:" + savedWidgetUpdateTime + " nowTime:" + nowTime);
        // Days are compared in the default time zone. A save at 23:59 and a check at 00:01 format
        // to different yyyy-MM-dd strings, so the widget refreshes. A missing timestamp reads as
        // 0, the epoch day, which differs from today.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (!TextUtils.equals(simpleDateFormat.format(new Date(savedWidgetUpdateTime)), simpleDateFormat.format(new Date(nowTime)))) {
            return false;
        }
        // With the same battery level and the same calendar day, the update can be skipped.
        return true;
    }

    @Override
    public void updateWidgetOptions(Context context, Bundle oldOptions) {
        oldOptions.putInt(OPTION_KEY_BATTERY_LEVEL, BatterUtils.getBatteryLevel(context));
    }

    @Override
    public void applyAfter(View root, WidgetSize widgetSize) {
        super.applyAfter(root, widgetSize);
        // Attaches a WidgetAttachStateListener holding this widget to the live root.
        root.addOnAttachStateChangeListener(new WidgetAttachStateListener(this));
    }

    @Override
    public void applyVisibility(View... views) {
        // In the live view the text views draw themselves, so the placeholders stay GONE and the
        // text views are VISIBLE when enabled.
        setVisibility(R.id.mw_week_placeholder, View.GONE);
        setVisibility(R.id.mw_date_placeholder, View.GONE);

        setVisibility(R.id.mw_week, isShouldVisible(R.id.mw_week) ? View.VISIBLE : View.GONE);
        setVisibility(R.id.mw_date, isShouldVisible(R.id.mw_date) ? View.VISIBLE : View.GONE);
        super.applyVisibility(views);
    }

    @Override
    public void applyBefore(View root, WidgetSize widgetSize) {
        super.applyBefore(root, widgetSize);
        Context context = root.getContext();
        int batteryLevel = BatterUtils.getBatteryLevel(context);
        // Applies the same battery progress update as the RemoteViews path, this time to the live
        // view.
        setMethod(R.id.mw_power_progress, "setProgress", batteryLevel);
    }
}
