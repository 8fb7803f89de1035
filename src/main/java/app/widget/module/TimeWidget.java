/*
 * A widget module that shows a date as the month number, a slash and the day, plus the weekday
 * name. applyRemoteViews writes both strings into existing RemoteViews, and bindView sets the same
 * strings on an inflated layout. bindView auto-sizes the time, date and weekday views, but gives
 * the time view no text here.
 */
package app.widget.module;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.widget.suit3.AbstractWidgetModule;
import com.jaltatia.themeiconchanger.tools.CalendarUtils;

import com.jaltatia.themeiconchanger.R;

public final class TimeWidget extends AbstractWidgetModule {
    public TimeWidget() {
        super(R.layout.widget_suit_11_module_time_21_11, "suit_11_time_21_11");
    }

    @Override
    public void applyRemoteViews(Context context, RemoteViews views) {
        // Builds the same date string as bindView, so the widget and the inflated view match.
        views.setTextViewText(R.id.mw_date, CalendarUtils.getDateMonthNum() + "/" + CalendarUtils.getDateDay());
        views.setTextViewText(R.id.mw_week, AbstractWidgetModule.weekdayName(context));
    }

    @Override
    public void bindView(View view) {
        TextView timeView = view.findViewById(R.id.mw_time);
        if (timeView != null) {
            autoSizeText(timeView);
        }

        TextView dateView = view.findViewById(R.id.mw_date);
        if (dateView != null) {
            dateView.setText(CalendarUtils.getDateMonthNum() + "/" + CalendarUtils.getDateDay());
            autoSizeText(dateView);
        }

        TextView textView = view.findViewById(R.id.mw_week);
        if (textView != null) {
            textView.setText(AbstractWidgetModule.weekdayName(textView.getContext()));
            autoSizeText(textView);
        }
    }
}
