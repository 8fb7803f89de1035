/*
 * Base for suit widget modules built from one layout resource. inflateView inflates the layout for
 * in-app display and passes the result to the subclass's bindView. createRemoteViews builds
 * RemoteViews from the same layout id and passes them to applyRemoteViews, so each subclass fills
 * both forms. autoSizeText adds uniform text auto-sizing on releases before API 26, and the static
 * monthName and weekdayName return the current month and weekday as localized strings, or an empty
 * string.
 */
package app.widget.suit3;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.widget.LayoutChangeListener;

import kotlin.jvm.internal.Intrinsics;
import com.jaltatia.themeiconchanger.widget.view.TextViewAutoSizeHelper;
import app.config.WidgetConfig;
import app.iconpack.TaggedRunnable;

import com.jaltatia.themeiconchanger.R;

import java.util.Calendar;

// 套件微件模块：由布局资源生成 View 或 RemoteViews，并提供当前月份和星期的文字
public abstract class AbstractWidgetModule {

    public final int layoutId;
    public AbstractWidgetModule(int layoutId, String varName) {
        this.layoutId = layoutId;
    }

    public abstract void bindView(View widgetView);

    public abstract void applyRemoteViews(Context context,
                                          RemoteViews widgetViews);

    // ==================================
    // 自适应文本大小
    // ================================
    public final void autoSizeText(TextView textView) {
        // From API 26 (O) the method returns at once; below it, the helper is set up only once the
        // view has a measured size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26 及以上直接返回
            return;
        }
        // Both measured width and height must be positive. An unmeasured view, where either is 0,
        // is retried through a TaggedRunnable posted to its message queue, which runs later on the
        // UI thread.
        if (textView.getMeasuredWidth() > 0 && textView.getMeasuredHeight() > 0) {
            TextViewAutoSizeHelper helper = new TextViewAutoSizeHelper(textView);
            helper.setAutoSizeTextTypeWithDefaults(TextViewAutoSizeHelper.AUTO_SIZE_TEXT_TYPE_UNIFORM); // 初始化

            // 添加布局变化和挂载状态的监听器
            final LayoutChangeListener listener = new LayoutChangeListener(helper, 2);
            // The same listener, built around the helper, is registered for both attach-state
            // changes and layout changes.
            textView.addOnAttachStateChangeListener(new WidgetConfig(listener, 4));
            textView.addOnLayoutChangeListener(listener);
            textView.getTextSize();
        } else {
            // 尚未测量，等布局完成后再处理
            textView.post(new TaggedRunnable(15, textView, this));
        }
    }

    // ========================================================================
    // 用于创建View或者RemoteView
    // =========================================================================
    // 加载布局并绑定视图
    public final View inflateView(Context context, ViewGroup rootView) {
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false, so rootView only supplies layout parameters and the caller must
        // add the view itself; rootView may be null.
        View widgetView = layoutInflater.inflate(layoutId, rootView, false);
        Intrinsics.checkNotNullParameter(widgetView, "view");
        // bindView runs on every inflation, so each returned view is fully bound before the caller
        // gets it.
        bindView(widgetView);
        return widgetView;
    }

    // 创建远程View
    public RemoteViews createRemoteViews(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // RemoteViews take the package name and layout id rather than a view, so the subclass sets
        // content through RemoteViews calls such as setImageViewResource.
        RemoteViews widgetViews = new RemoteViews(context.getPackageName(), layoutId);
        applyRemoteViews(context, widgetViews);
        return widgetViews;
    }

    // ====================================
    // 获取当前月份和星期的字符串
    // ===================================
    public static String monthName(Context context) {
        Calendar calendar = Calendar.getInstance();
        // In March, get returns 2, which maps to mw_suit_month_march; the date is taken in the
        // default time zone and locale.
        int month = calendar.get(Calendar.MONTH);
        int monthRes = 0;
        switch (month) {
            case Calendar.JANUARY: // 范围从0-11
                monthRes = R.string.mw_suit_month_january;
                break;
            case Calendar.FEBRUARY:
                monthRes = R.string.mw_suit_month_february;
                break;
            case Calendar.MARCH:
                monthRes = R.string.mw_suit_month_march;
                break;
            case Calendar.APRIL:
                monthRes = R.string.mw_suit_month_april;
                break;
            case Calendar.MAY:
                monthRes = R.string.mw_suit_month_may;
                break;
            case Calendar.JUNE:
                monthRes = R.string.mw_suit_month_june;
                break;
            case Calendar.JULY:
                monthRes = R.string.mw_suit_month_july;
                break;
            case Calendar.AUGUST:
                monthRes = R.string.mw_suit_month_august;
                break;
            case Calendar.SEPTEMBER:
                monthRes = R.string.mw_suit_month_september;
                break;
            case Calendar.OCTOBER:
                monthRes = R.string.mw_suit_month_october;
                break;
            case Calendar.NOVEMBER:
                monthRes = R.string.mw_suit_month_november;
                break;
            case Calendar.DECEMBER:
                monthRes = R.string.mw_suit_month_december;
                break;
        }
        // A null context, or an unmatched value that leaves monthRes at 0, yields an empty string
        // instead of a lookup.
        if (0 != monthRes && null != context) {
            String content;
            Resources resources = context.getResources();
            if (null != resources && null != (content = resources.getString(monthRes))) {
                return content;
            }
        }
        return "";
    }

    public static String weekdayName(Context context) {
        Calendar calendar = Calendar.getInstance();
        // On a Wednesday, DAY_OF_WEEK is 4, which maps to mw_suit_week_wednesday.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int dayRes = 0; // SUNDAY 为 1，范围是 1-7
        switch (day) {
            case Calendar.SUNDAY: // 周日
                dayRes = R.string.mw_suit_week_sunday;
                break;
            case Calendar.MONDAY:
                dayRes = R.string.mw_suit_week_monday;
                break;
            case Calendar.TUESDAY:
                dayRes = R.string.mw_suit_week_tuesday;
                break;
            case Calendar.WEDNESDAY:
                dayRes = R.string.mw_suit_week_wednesday;
                break;
            case Calendar.THURSDAY:
                dayRes = R.string.mw_suit_week_thursday;
                break;
            case Calendar.FRIDAY: // 周五
                dayRes = R.string.mw_suit_week_friday;
                break;
            case Calendar.SATURDAY: // 周六
                dayRes = R.string.mw_suit_week_saturday;
                break;
        }
        // As with monthName, a null context or an unmatched day gives an empty string.
        if (0 != dayRes && null != context) {
            String content;
            Resources resources = context.getResources();
            if (null != resources && null != (content = resources.getString(dayRes))) {
                return content;
            }
        }
        return "";
    }
}
