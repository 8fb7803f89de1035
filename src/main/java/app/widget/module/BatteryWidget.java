/*
 * A widget module whose remote view is a single image. createRemoteViews renders the inflated
 * module layout into a bitmap and puts it into the generic full-size image item. bindView fills in
 * the battery percentage text and picks one of four level drawables from the same reading.
 */
package app.widget.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.widget.suit3.AbstractWidgetModule;
import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.R;

public final class BatteryWidget extends AbstractWidgetModule {
    public BatteryWidget() {
        super(R.layout.widget_suit_11_module_power_5_9, "suit_11_power_5_9");
    }

    @Override
    public RemoteViews createRemoteViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_image_item_wh_match);
        // The render size is fixed at 150 by 270, whatever the size of the host widget.
        Bitmap bitmap = BitmapUtils.renderToBitmap(inflateView(context, null), 150, 270);
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, bitmap);
        return remoteViews;
    }

    @Override
    public void applyRemoteViews(Context context, RemoteViews remoteViews) {
    }

    @Override
    public void bindView(View view) {
        // Level read once at preview time; applyRemoteViews does nothing, so it does not track changes.
        int currentRemain = BatteryUtils.getBatteryLevel(view.getContext());

        TextView powerView = view.findViewById(R.id.mw_power);
        // Each view is looked up and null-checked, so a layout that lacks an id just skips that
        // part.
        if (powerView != null) {
            powerView.setText(currentRemain + "%");
        }

        ImageView progressView = view.findViewById(R.id.mw_progress);
        if (progressView != null) {
            // power_4 is the default, used for levels of 76 and above and for any negative level.
            // Levels 0-25 pick power_1, 26-50 pick power_2 and 51-75 pick power_3, so 60 shows
            // power_3.
            int drawable = R.drawable.mw_suit_11_power_4;
            if (currentRemain >= 0 && currentRemain < 26) {
                drawable = R.drawable.mw_suit_11_power_1;
            } else if (26 <= currentRemain && currentRemain < 51) {
                drawable = R.drawable.mw_suit_11_power_2;
            } else if (51 <= currentRemain && currentRemain < 76) {
                drawable = R.drawable.mw_suit_11_power_3;
            }
            progressView.setImageResource(drawable);
        }
    }
}
