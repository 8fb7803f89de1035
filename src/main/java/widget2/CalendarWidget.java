/*
 * Home-screen calendar module that marks today's weekday in its layout and gives the widget a
 * bitmap snapshot of that layout. createRemoteViews inflates the module view, renders it to a 420
 * by 100 bitmap and sets it on an image-only RemoteViews layout.
 */
package widget2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.widget.suit3.AbstractWidgetModule;

import kotlin.jvm.internal.Intrinsics;
import com.jaltatia.themeiconchanger.R;

import java.util.Calendar;

public final class CalendarWidget extends AbstractWidgetModule {

    /**
     * Ordered Sunday to Saturday, so index i matches the Calendar.DAY_OF_WEEK value i + 1.
     */
    public final int[] dayIndicatorIds = new int[]{
            R.id.mw_week_sun_indi,
            R.id.mw_week_mon_indi,
            R.id.mw_week_tue_indi,
            R.id.mw_week_wed_indi,
            R.id.mw_week_thur_indi,
            R.id.mw_week_fri_indi,
            R.id.mw_week_sat_indi
    };

    public CalendarWidget() {
        super(R.layout.widget_suit_5_module_calendar_21_5, "suit_5_calendar_21_5");
    }

    @Override
    public final RemoteViews createRemoteViews(Context context) {
        Intrinsics.checkNotNull(context, "context");

        View view = inflateView(context, null);
        Bitmap bitmap = BitmapUtils.renderToBitmap(view, 420, 100);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_image_item_wh_match);
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, bitmap);

        return remoteViews;
    }

    @Override
    public final void applyRemoteViews(Context context, RemoteViews remoteViews) {
        // Nothing is applied here beyond the null check.
        Intrinsics.checkNotNull(context, "context");
    }

    @Override
    public final void bindView(View view) {
        Calendar calendar = Calendar.getInstance();
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        int i = 0;
        for (int id : dayIndicatorIds) {
            // On a Wednesday, for example, DAY_OF_WEEK is 4, so only index 3 (the wed indicator)
            // is shown. The others become INVISIBLE and keep their space in the layout.
            if (i == week - 1) {
                ImageView imageView = view.findViewById(id);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView imageView = view.findViewById(id);
                if (imageView != null) {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
            i ++;
        }
    }
}
