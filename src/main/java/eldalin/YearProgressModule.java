/*
 * A widget-suit module that shows how much of the span between CalendarUtil's default start and
 * end dates has passed. createRemoteViews inflates the layout and renders it to a 200×100 bitmap
 * in an image item, and applyRemoteViews adds nothing. bindView builds a ProgressRange from the
 * two dates on each bind and feeds its max and progress to both the bar and a percent text.
 */
package eldalin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.collage.picker.CalendarUtil;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.MWProgressView;

import app.widget.timer.DateCounter;

import progress.ProgressRange;

import app.widget.suit3.AbstractWidgetModule;

public final class YearProgressModule extends AbstractWidgetModule {
    public YearProgressModule() {
        super(R.layout.widget_suit_10_module_down_timw_10_5, "suit_10_down_time_10_5");
    }

    @Override
    public final RemoteViews createRemoteViews(Context context) {
        RemoteViews item = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_image_item_wh_match);
        FrameLayout layout = (FrameLayout) inflateView(context, null);
        Bitmap bm = BitmapUtils.renderToBitmap(layout, 200, 100);
        item.setImageViewBitmap(R.id.mw_item_bg, bm);
        return item;
    }

    @Override
    public final void applyRemoteViews(Context context, RemoteViews parent) {
    }

    @Override
    public final void bindView(View view) {
        // The range is rebuilt from the default calendars on every bind, so the bar reflects the
        // current date each time the view is bound.
        ProgressRange range = new ProgressRange();
        DateCounter start = new DateCounter(CalendarUtil.getDefaultStartCalendar().getTime(), false, 2);
        range.start = start;
        DateCounter end = new DateCounter(CalendarUtil.getDefaultEndCalendar().getTime(), false, 2);
        range.end = end;
        MWProgressView progressView = view.findViewById(R.id.mw_progress);
        if (progressView != null) {
            // Max is set before progress so the bar scales the new progress against the new max.
            progressView.setProgressMax(range.getMax());
            progressView.setProgress(range.getProgress());
        }

        TextView text = view.findViewById(R.id.mw_text);
        if (text != null) {
            text.setText(text.getContext().getString(R.string.mw_suit_this_year_is_over));
        }

        TextView progressText = view.findViewById(R.id.mw_progress_text);
        if (progressText != null) {
            // Multiplying by 100 before dividing keeps whole-percent precision. For integer
            // values, progress 73 of max 365 gives 7300 / 365 = 20, shown as "20%".
            progressText.setText("" + 100 * range.getProgress() / range.getMax() + "%");
        }
    }
}
