/*
 * Year progress widget module. bindView shows the progress of a ProgressRange built from
 * CalendarUtil's default start and end calendars as a bar, a fixed caption and a percentage.
 * createRemoteViews renders the inflated module to a 300 by 150 bitmap for the widget.
 */
package app.widget.suit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.widget.suit3.AbstractWidgetModule;
import progress.ProgressRange;
import app.widget.timer.DateCounter;
import app.collage.picker.CalendarUtil;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.MWProgressView;

public final class YearProgressWidget extends AbstractWidgetModule {

    public YearProgressWidget() {
        super(R.layout.widget_suit_1_module_down_timw_10_5, "suit_1_down_time_10_5");
    }

    @Override
    public RemoteViews createRemoteViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_image_item_wh_match);
        View rendered = inflateView(context, null);

        // The inflated view is drawn by BitmapUtils.renderToBitmap into a 300 by 150 bitmap before it is handed to
        // RemoteViews.
        Bitmap bitmap = BitmapUtils.renderToBitmap(rendered, 300, 150);
        views.setImageViewBitmap(R.id.mw_item_bg, bitmap);
        return views;
    }

    /**
     * Sets nothing, so the widget's content in this class is the bitmap from createRemoteViews.
     */
    @Override
    public void applyRemoteViews(Context context, RemoteViews view) {
    }

    @Override
    public void bindView(View root) {
        // A new range is built on every call, so nothing carries over between binds.
        ProgressRange range = new ProgressRange();
        range.start = new DateCounter(CalendarUtil.getDefaultStartCalendar().getTime(), false, 2);
        range.end = new DateCounter(CalendarUtil.getDefaultEndCalendar().getTime(), false, 2);
        MWProgressView progressView = root.findViewById(R.id.mw_progress);
        if (progressView != null) {
            progressView.setProgressMax(range.getMax());
            progressView.setProgress(range.getProgress());
        }

        TextView view = root.findViewById(R.id.mw_text);
        if (view != null) {
            // The caption is a fixed string resource; only the bar and the percentage depend on
            // the range.
            view.setText(view.getContext().getString(R.string.mw_suit_this_year_is_over));
            autoSizeText(view);
        }

        TextView textView = root.findViewById(R.id.mw_progress_text);
        if (textView != null) {
            // Multiplying by 100 before dividing keeps whole percents when the values are
            // integers: progress 120 of max 365 gives 12000 / 365 = 32, shown as '32%'.
            String p = "" + (range.getProgress() * 100) / range.getMax() + "%";
            textView.setText(p);
            autoSizeText(textView);
        }
    }
}
