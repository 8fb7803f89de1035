/*
 * A widget module rendered into a 300x120 bitmap that shows progress between CalendarUtil's
 * default start and end dates. bindView builds a ProgressRange from two DateCounters at those
 * dates. It then feeds the range's max and progress to the progress bar and to a percentage label.
 */
package app.widget.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.collage.picker.CalendarUtil;

import app.widget.suit3.AbstractWidgetModule;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.MWProgressView;

import progress.ProgressRange;
import app.widget.timer.DateCounter;

import java.util.Date;

public final class YearProgressWidget extends AbstractWidgetModule {
    public YearProgressWidget() {
        super(R.layout.widget_suit_11_module_down_timw_10_4, "suit_11_down_time_10_4");
    }

    @Override
    public RemoteViews createRemoteViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_image_item_wh_match);
        Bitmap bitmap = BitmapUtils.renderToBitmap(inflateView(context, null), 300, 120);
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, bitmap);
        return remoteViews;
    }

    /**
     * Intentionally empty: the image from createRemoteViews is not refreshed.
     */
    @Override
    public void applyRemoteViews(Context context, RemoteViews remoteViews) {
    }

    @Override
    public void bindView(View view) {
        ProgressRange timestamps = new ProgressRange();
        Date time = CalendarUtil.getDefaultStartCalendar().getTime();
        // Both counters get the same flag and mode arguments and differ only in their date.
        timestamps.start = new DateCounter(time, false, 2);
        Date time1 = CalendarUtil.getDefaultEndCalendar().getTime();
        timestamps.end = new DateCounter(time1, false, 2);

        MWProgressView progressView = view.findViewById(R.id.mw_progress);
        if (progressView != null) {
            progressView.setProgressMax(timestamps.getMax());
            progressView.setProgress(timestamps.getProgress());
        }

        TextView textView = view.findViewById(R.id.mw_text);
        if (textView != null) {
            textView.setText(textView.getContext().getString(R.string.mw_suit_this_year_is_over));
        }

        TextView progressText = view.findViewById(R.id.mw_progress_text);
        if (progressText != null) {
            // Uses the same getProgress and getMax as the bar. With integer values, a progress of
            // 146 out of a max of 365 gives 14600 / 365 = 40, shown as 40%.
            progressText.setText((timestamps.getProgress() * 100 / timestamps.getMax()) + "%");
        }
    }
}
