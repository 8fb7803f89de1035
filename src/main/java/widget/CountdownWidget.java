/*
 * Draws a countdown widget that shows the days left until the default end calendar as three digit
 * views, plus a progress bar built from a start and end range. createRemoteViews renders the
 * inflated module into a 320 by 300 bitmap and shows it as an image. Because applyRemoteViews does
 * nothing, the content changes only when createRemoteViews runs again.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.widget.suit3.AbstractWidgetModule;

import app.support.util.BatteryUtils;

import app.collage.picker.CalendarUtil;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.MWProgressView;

import progress.ProgressRange;

import app.widget.timer.DateCounter;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class CountdownWidget extends AbstractWidgetModule {

    public CountdownWidget() {
        super(R.layout.widget_suit_6_module_down_timw_16_15, "suit_6_down_time_16_15");
    }

    @Override
    public final void bindView(View itemView) {
        final ProgressRange progressRange = new ProgressRange();
        Date startTime = CalendarUtil.getDefaultStartCalendar().getTime();
        progressRange.start = new DateCounter(startTime, false, 2);
        Date endTime = CalendarUtil.getDefaultEndCalendar().getTime();
        progressRange.end = new DateCounter(endTime, false, 2);

        // The starting value of 0 is always overwritten by the next call.
        int days = 0;
        final TimeUnit timeUnit = TimeUnit.DAYS;
        // Counts whole days from now until the resolved end date, and passes along the range's
        // boundary flag.
        days = BatteryUtils.remainingUnits(progressRange.isBoundary,
                new Date(),
                DateCounter.resolveDate(progressRange.end),
                timeUnit);
        final MWProgressView progressView = (MWProgressView) itemView.findViewById(R.id.mw_progress);
        if (progressView != null) {
            progressView.setProgressMax(progressRange.getMax());
            progressView.setProgress(progressRange.getProgress());
        }
        TextView textView = itemView.findViewById(R.id.mw_text);
        if (textView != null) {
            textView.setText(textView.getContext().getString(R.string.mw_suit_time_countdown_newyear));
        }
        TextView downDay = itemView.findViewById(R.id.mw_down_day_3);
        if (downDay != null) {
            // Each view gets one digit. Example: 345 gives "3", "4", "5", and 7 gives "0", "0",
            // "7". At 1000 days or more, this view shows two characters, such as "12" for 1234.
            String day3 = String.valueOf(days / 100);
            downDay.setText(day3);
        }
        TextView downDay2 = itemView.findViewById(R.id.mw_down_day_2);
        if (downDay2 != null) {
            String day2 = String.valueOf((days / 10) % 10);
            downDay2.setText(day2);
        }
        TextView downDay1 = itemView.findViewById(R.id.mw_down_day_1);
        if (downDay1 != null) {
            String day1 = String.valueOf(days % 10);
            downDay1.setText(day1);
        }
        TextView dayUnit = itemView.findViewById(R.id.mw_down_day_unit);
        if (dayUnit != null) {
            // The plural is used only above one, so both 0 and 1 take the singular unit.
            String unit = days > 1 ? dayUnit.getContext().getString(R.string.mw_suit_time_unit_day_plural)
                    : dayUnit.getContext().getString(R.string.mw_suit_time_unit_day);
            dayUnit.setText(unit);
        }
    }

    @Override
    public final RemoteViews createRemoteViews(Context context) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_image_item_wh_match);

        // These fixed sizes set the bitmap's resolution, independent of the host's cell size.
        int w = 320;
        int h = 300;
        Bitmap bitmap = BitmapUtils.renderToBitmap(this.inflateView(context, null), w, h);
        rv.setImageViewBitmap(R.id.mw_item_bg, bitmap);

        return rv;
    }

    @Override
    public final void applyRemoteViews(Context context, RemoteViews rv) {
        // No dynamic content to update.
    }
}
