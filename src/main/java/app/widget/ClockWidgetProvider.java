/*
 * Renders a clock widget with date, weekday, time and battery elements. setVisibilities records
 * which of these the user enabled. parentIds links the week and date clock views to image
 * placeholders. When the widget goes to RemoteViews, visible week and date clocks are given the
 * current time, drawn to bitmaps and placed in their placeholders, while the clocks themselves
 * become invisible. The local-view path does the opposite, hiding the placeholders and showing the
 * clocks directly.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.IdRes;
import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.widget.template.BaseWidgetRenderer;
import com.jaltatia.themeiconchanger.widget.WidgetSize;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.R;

import app.util2.ConfigInitializer;
import listeners.AttachStateListener;
import com.jaltatia.themeiconchanger.widget.WidgetProviderManager;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 桌面小部件
 */
public final class ClockWidgetProvider extends BaseWidgetRenderer {

    /**
     * Null until setClockVisibility runs; isFlagVisible treats null or a missing key as hidden.
     */
    public HashMap<Integer, Boolean> setVisibilities = null;
    /**
     * Key is the placeholder image view, value is the clock view it stands in for.
     */
    public HashMap<Integer, Integer> parentIds;

    {
        if (parentIds == null)
            parentIds = new HashMap<>();
        parentIds.put(R.id.mw_week_placeholder, R.id.mw_week);

        if (parentIds == null)
            parentIds = new HashMap<>();
        parentIds.put(R.id.mw_date_placeholder, R.id.mw_date);

        // DateFormat patterns by view id; simplified Chinese gets a different date pattern.
        clockFormats = new HashMap<>();
        // "h" is the 1 to 12 hour, so 14:05 shows as "2:05" with no AM/PM.
        clockFormats.put(R.id.mw_time, "h:mm");
        clockFormats.put(R.id.mw_week, "EEEE");
        if (ConfigInitializer.isSimplifiedChinese())
            clockFormats.put(R.id.mw_date, "MMMdd\u65e5");
        else
            clockFormats.put(R.id.mw_date, "MMMMdd");
    }

    public ClockWidgetProvider() {
    }

    /**
     * The argument is a view id, not a position.
     */
    public final boolean isFlagVisible(@IdRes int index) {
        if (setVisibilities == null)
            return false;
        final Boolean visible = setVisibilities.get(index);
        return visible != null && visible;
    }

    public final void setClockVisibility(boolean showDate, boolean showWeek, boolean showTime, boolean showPower) {
        putVisibility(R.id.mw_date, showDate ? View.VISIBLE : View.GONE);
        putVisibility(R.id.mw_week, showWeek ? View.VISIBLE : View.GONE);
        putVisibility(R.id.mw_time, showTime ? View.VISIBLE : View.GONE);
        // Battery visibility drives both the progress view and the text view, but only mw_power is
        // stored in setVisibilities.
        putVisibility(R.id.mw_power_progress, showPower ? View.VISIBLE : View.GONE);
        putVisibility(R.id.mw_power, showPower ? View.VISIBLE : View.GONE);
        if (setVisibilities == null)
            setVisibilities = new HashMap<>();
        setVisibilities.put(R.id.mw_date, showDate);
        setVisibilities.put(R.id.mw_week, showWeek);
        setVisibilities.put(R.id.mw_time, showTime);
        setVisibilities.put(R.id.mw_power, showPower);
    }

    @Override
    public final void onRendered() {
    }

    @Override
    public final RemoteViews createRemoteViews(Context context, WidgetSize size, int direction, int... dockedViews) {
        // The time placeholder gets the default text clock layout before anything is inflated or
        // measured.
        putChildLayout(R.id.mw_time_placeholder, R.layout.mw_textclock_default);
        for (int _gravity : dockedViews) {
            // 修正当前小部件实例的大小
            Size max = WidgetProviderManager.getSize(context, size);
            // The size is shrunk to 80%, so a 400x200 widget is measured at 320x160.
            Size fixedMaxSize = new Size((int) (max.getWidth() * 0.8f), (int) (max.getHeight() * 0.8f));
            // 修正视图容器
            View fixedView = inflateLayout(context, size, direction, null);
            ViewGroup.LayoutParams lp = fixedView.getLayoutParams();
            if (lp != null) {
                lp.width = fixedMaxSize.getWidth();
                lp.height = fixedMaxSize.getHeight();
            }
            measureWithClock(fixedView, fixedMaxSize);
        }
        return super.createRemoteViews(context, size, direction, dockedViews);
    }

    @Override
    public final void onViewBound(View view, WidgetSize size) {
        view.addOnAttachStateChangeListener(new AttachStateListener(this, 2)); // 监听控件附着状态
    }

    @Override
    public final void onBindView(View view, WidgetSize size) {
        // The battery level is read again on every bind, so the bar reflects the level at that
        // moment.
        setPowerProgress(BatteryUtils.getLevel(view.getContext()));
    }

    @Override
    public final void onApplyRemote(Context context, RemoteViews views, WidgetSize size, int direction) {
        // 把时钟转换为图片
        // 刷新电量百分比
        setPowerProgress(BatteryUtils.getLevel(context));

        // A local copy of the layout is inflated so its clock views can be measured and drawn into
        // bitmaps.
        View v = inflateLayout(context, size, direction, null);
        for (HashMap.Entry<Integer, Integer> each : parentIds.entrySet()) {
            try {
                View parent = v.findViewById(each.getKey());
                View view = v.findViewById(each.getValue());
                // Clocks that are hidden in the local layout are skipped, leaving their
                // placeholders unchanged.
                if (parent == null || view == null || view.getVisibility() != View.VISIBLE)
                    continue;
                // The remote clock stays INVISIBLE rather than GONE, and its placeholder shows the
                // drawn snapshot instead.
                views.setViewVisibility(each.getValue(), View.INVISIBLE);
                if (view instanceof TextClock) {//时钟
                    String format = (String) clockFormats.get(each.getValue());
                    if (!TextUtils.isEmpty(format)) {
                        // The snapshot is a still image, so the text is set to the current time
                        // before drawing.
                        Calendar calendar = Calendar.getInstance();
                        ((TextView) view).setText(DateFormat.format(format, calendar));
                    }
                }
                // measure(0, 0) passes UNSPECIFIED for both sides, so the view takes its natural
                // size before it is drawn.
                view.measure(0, 0);
                Bitmap bitmap = BitmapUtils.convertViewToBitmapScale(view, view.getMeasuredWidth(), view.getMeasuredHeight());
                views.setViewVisibility(each.getKey(), View.VISIBLE);
                views.setImageViewBitmap(each.getKey(), bitmap);
            } catch (Exception e) {
                // A failure on one entry is printed and the loop goes on to the next pair.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void applyVisibilitiesToViews(View... views) {
        // On local views the placeholders are hidden and the week and date clocks are shown
        // directly if enabled.
        putVisibility(R.id.mw_week_placeholder, View.GONE);
        putVisibility(R.id.mw_date_placeholder, View.GONE);
        putVisibility(R.id.mw_week, isFlagVisible(R.id.mw_week) ? View.VISIBLE : View.GONE);
        putVisibility(R.id.mw_date, isFlagVisible(R.id.mw_date) ? View.VISIBLE : View.GONE);
        super.applyVisibilitiesToViews(views);
    }

    @Override
    public final void applyVisibilities(RemoteViews v) {
        // On RemoteViews an enabled placeholder is shown while its clock is INVISIBLE, matching
        // what onApplyRemote draws.
        putVisibility(R.id.mw_week_placeholder, isFlagVisible(R.id.mw_week) ? View.VISIBLE : View.GONE);
        putVisibility(R.id.mw_date_placeholder, isFlagVisible(R.id.mw_date) ? View.VISIBLE : View.GONE);
        putVisibility(R.id.mw_week, isFlagVisible(R.id.mw_week) ? View.INVISIBLE : View.GONE);
        putVisibility(R.id.mw_date, isFlagVisible(R.id.mw_date) ? View.INVISIBLE : View.GONE);
        super.applyVisibilities(v);
    }

    // override 使用默认的 mw_textclock_default
    @Override
    public final View inflateLayout(Context context, WidgetSize size, int direction, ViewGroup container) {
        // The default clock layout is registered again on every inflate, so the inflates in
        // createRemoteViews and onApplyRemote use it too.
        putChildLayout(R.id.mw_time_placeholder, R.layout.mw_textclock_default);
        return super.inflateLayout(context, size, direction, container);
    }
}
