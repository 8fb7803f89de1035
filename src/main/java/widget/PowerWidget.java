/*
 * Draws a battery widget that shows the current level as a percentage and a progress bar stepped
 * in fifths. createRemoteViews renders the inflated module into a 320 by 80 bitmap. Since
 * applyRemoteViews is empty, a new level appears only when the views are created again.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.widget.suit3.AbstractWidgetModule;

import com.jaltatia.themeiconchanger.widget.tools.BatterUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.MWProgressView;

public final class PowerWidget extends AbstractWidgetModule {

    public PowerWidget() {
        super(R.layout.widget_suit_6_module_power_16_4, "suit_4_power_5_15");
    }

    @Override
    public final void bindView(View itemView) {
        int power = BatterUtils.getBatteryLevel(itemView.getContext());
        TextView tvPower = (TextView) itemView.findViewById(R.id.mw_power_text);
        if (tvPower != null) {
            tvPower.setText(power + "%");
        }
        MWProgressView view = (MWProgressView) itemView.findViewById(R.id.mw_progress);
        if (view != null) {
            int progress;
            // The bar moves in steps of 20 and rounds the level up to the next step. Example: 35
            // shows 40, 0 shows 20 and 81 shows 100. Any level above 80 lands in the last branch,
            // and so does any value below 0.
            if (power >= 0 && power < 21) {
                progress = 20;
            } else if (power >= 21 && power < 41) {
                progress = 40;
            } else if (power >= 41 && power < 61) {
                progress = 60;
            } else if (power >= 61 && power < 81) {
                progress = 80;
            } else {
                progress = 100;
            }
            view.setProgress(progress);
        }
    }

    @Override
    public final RemoteViews createRemoteViews(Context context) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_image_item_wh_match);

        int w = 320;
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
