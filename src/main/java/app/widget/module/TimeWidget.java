package app.widget.module;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import widgets.AbstractWidgetModule;
import ads.AdListenerBase;

import com.jaltatia.themeiconchanger.R;

/**
 * Clock widget; only date and weekday are set as text, the time view is only styled.
 */
public final class TimeWidget extends AbstractWidgetModule {
    public TimeWidget() {
        super(R.layout.widget_suit_11_module_time_21_11, "suit_11_time_21_11");
    }

    @Override
    public void updateViews(Context context, RemoteViews views) {
        // Date text is month/day with no zero padding added here.
        views.setTextViewText(R.id.mw_date, AdListenerBase.getMonth() + "/" + AdListenerBase.getDay());
        views.setTextViewText(R.id.mw_week, AbstractWidgetModule.getWeekText(context));
    }

    @Override
    public void fillPreview(View view) {
        TextView timeView = view.findViewById(R.id.mw_time);
        if (timeView != null) {
            // Styling applies only to preview views; RemoteViews updates set text only.
            applyTextStyle(timeView);
        }

        TextView dateView = view.findViewById(R.id.mw_date);
        if (dateView != null) {
            dateView.setText(AdListenerBase.getMonth() + "/" + AdListenerBase.getDay());
            applyTextStyle(dateView);
        }

        TextView textView = view.findViewById(R.id.mw_week);
        if (textView != null) {
            textView.setText(AbstractWidgetModule.getWeekText(textView.getContext()));
            applyTextStyle(textView);
        }
    }
}
