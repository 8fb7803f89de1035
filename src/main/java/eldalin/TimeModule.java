/*
 * A widget-suit module that shows the time, date and weekday. It does not override
 * createRemoteViews. applyRemoteViews writes the date and weekday into the parent RemoteViews.
 * bindView writes the same values into an inflated view and auto-sizes the text.
 */
package eldalin;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.tools.CalendarUtils;

import com.jaltatia.themeiconchanger.R;

import app.widget.suit3.AbstractWidgetModule;

public final class TimeModule extends AbstractWidgetModule {
    public TimeModule() {
        super(R.layout.widget_suit_10_module_time_21_10, "suit_10_time_21_10");
    }

    @Override
    public final void applyRemoteViews(Context context, RemoteViews parent) {
        // The month number and day are joined with a slash; month 3 and day 14 give "3/14". The
        // same format is used in bindView so both paths match.
        parent.setTextViewText(R.id.mw_date, CalendarUtils.getDateMonthNum() + "/" + CalendarUtils.getDateDay());
        parent.setTextViewText(R.id.mw_week, AbstractWidgetModule.weekdayName(context));
    }

    @Override
    public final void bindView(View view) {
        TextView timeView = view.findViewById(R.id.mw_time);
        if (timeView != null) {
            // The time view's text is not set here. This step only auto-sizes whatever the view
            // already holds.
            this.autoSizeText(timeView);
        }

        TextView dateView = view.findViewById(R.id.mw_date);
        if (dateView != null) {
            dateView.setText(CalendarUtils.getDateMonthNum() + "/" + CalendarUtils.getDateDay());
            this.autoSizeText(dateView);
        }

        TextView weekView = view.findViewById(R.id.mw_week);
        if (weekView != null) {
            weekView.setText(AbstractWidgetModule.weekdayName(weekView.getContext()));
            this.autoSizeText(weekView);
        }
    }
}
