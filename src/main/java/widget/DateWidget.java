/*
 * Draws a date widget that shows the week-day view in a bundled font. createRemoteViews renders
 * the inflated module into a 320 by 80 bitmap placed in a full-size image view, and
 * applyRemoteViews adds nothing afterwards.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.widget.suit3.AbstractWidgetModule;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.view.MWWeekDayView;

import com.jaltatia.themeiconchanger.widget.font.FontManager;

public final class DateWidget extends AbstractWidgetModule {

    public DateWidget() {
        super(R.layout.widget_suit_6_module_date_16_4, "suit_6_date_16_4");
    }

    @Override
    public final void bindView(View itemView) {
        MWWeekDayView view = (MWWeekDayView) itemView.findViewById(R.id.mw_week_day_view);
        if (view != null) {
            // The font is loaded through FontManager and applied only when the layout contains the
            // view.
            view.setTypeface(FontManager.getFont(view.getContext(), R.font.youshebiaotihei_2));
        }
    }

    @Override
    public final RemoteViews createRemoteViews(Context context) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_image_item_wh_match);

        int w = 320;
        // This is a wide, short strip, a quarter as tall as it is wide.
        int h = 80;
        Bitmap bitmap = BitmapUtils.renderToBitmap(this.inflateView(context, null), w, h);
        rv.setImageViewBitmap(R.id.mw_item_bg, bitmap);

        return rv;
    }

    @Override
    public final void applyRemoteViews(Context context, RemoteViews rv) {
        // No dynamic content to update.
    }
}
