/*
 * Battery module that shows a five-step battery icon and a labelled percentage, then gives the
 * widget a 120 by 270 bitmap snapshot of its layout through an image-only RemoteViews.
 */
package widget2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import com.jaltatia.themeiconchanger.widget.tools.BatterUtils;

import app.widget.suit3.AbstractWidgetModule;

import kotlin.jvm.internal.Intrinsics;
import com.jaltatia.themeiconchanger.R;

public final class PowerWidget extends AbstractWidgetModule {

    public PowerWidget() {
        super(R.layout.widget_suit_5_module_power_4_9, "suit_5_power_4_9");
    }

    @Override
    public final RemoteViews createRemoteViews(Context context) {
        Intrinsics.checkNotNull(context, "context");

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_image_item_wh_match);

        View view = inflateView(context, null);
        Bitmap bitmap = BitmapUtils.renderToBitmap(view, 120, 270);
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
        // This one level drives both the icon and the caption below.
        int percent = BatterUtils.getBatteryLevel(view.getContext());

        ImageView iconView = view.findViewById(R.id.mw_power_icon);
        if (iconView != null) {
            int iconResId = R.drawable.mw_icon_suit_5_power_1;

            // Levels fall into buckets of 20: 0 to 20 gives icon 1, 21 to 40 icon 2, 41 to 60 icon
            // 3, and 61 to 80 icon 4. Anything else, including values above 80 or below 0, gives
            // icon 5. For example, 55 falls in 41 to 60 and selects mw_icon_suit_5_power_3.
            if (0 <= percent && percent < 21) {
                iconResId = R.drawable.mw_icon_suit_5_power_1;
            } else if (21 <= percent && percent < 41) {
                iconResId = R.drawable.mw_icon_suit_5_power_2;
            } else if (41 <= percent && percent < 61) {
                iconResId = R.drawable.mw_icon_suit_5_power_3;
            } else if (61 <= percent && percent < 81) {
                iconResId = R.drawable.mw_icon_suit_5_power_4;
            } else {
                iconResId = R.drawable.mw_icon_suit_5_power_5;
            }

            iconView.setImageResource(iconResId);
        }

        TextView powerText = view.findViewById(R.id.mw_power_text);
        if (powerText != null) {
            // The label and the percentage sit on two lines: the mw_suit_power string, then for
            // example "55%".
            String percentText = powerText.getContext().getString(R.string.mw_suit_power) + "\n" + percent + "%";
            powerText.setText(percentText);
        }
    }
}
