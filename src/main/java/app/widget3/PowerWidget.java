/*
 * Battery widget module that shows the current battery level as text and as one of five icons.
 * Both the RemoteViews path and the inflated-view path read the level from BatteryUtils and pick
 * the icon from the same bucket table.
 */
package app.widget3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import app.support.util.BatteryUtils;
import app.widget.suit3.AbstractWidgetModule;

import com.jaltatia.themeiconchanger.R;

public final class PowerWidget extends AbstractWidgetModule
{
    public PowerWidget()
    {
        // Passes the module's layout resource and its string key to the base module.
        super(R.layout.widget_suit_4_module_power_5_15, "suit_4_power_5_15");
    }

    @Override
    public void applyRemoteViews(Context context, RemoteViews rv)
    {
        // Throws a NullPointerException naming "context" if the context is null.
        Intrinsics.checkNotNull(context, "context");
        int battery = BatteryUtils.getBatteryLevel(context);
        rv.setImageViewResource(R.id.mw_power_icon, iconForPower(battery));
        rv.setTextViewText(R.id.mw_power_text, String.valueOf(battery));
    }

    @Override
    public void bindView(View root)
    {
        Context context = root.getContext();
        int battery = BatteryUtils.getBatteryLevel(context);

        ImageView iv = root.findViewById(R.id.mw_power_icon);
        // Each view is updated only if the inflated layout contains it.
        if (iv != null)
            iv.setImageResource(iconForPower(battery));

        TextView power = root.findViewById(R.id.mw_power_text);
        if (power != null) {
            power.setText(String.valueOf(battery));
            autoSizeText(power);
        }
    }

    /**
     * Levels fall into 20-point buckets: 0–20 gives power_1, 21–40 gives power_2, 41–60 gives
     * power_3, and 61–80 gives power_4. Anything else, including values above 80 and negative
     * values, gives power_5. For example, 55 maps to power_3.
     */
    public final int iconForPower(int percent) {
        if (percent >= 0 && percent < 21)         return R.drawable.mw_icon_suit_4_power_1;
        if (21 <= percent && percent < 41)        return R.drawable.mw_icon_suit_4_power_2;
        if (41 <= percent && percent < 61)        return R.drawable.mw_icon_suit_4_power_3;
        if (61 <= percent && percent < 81)        return R.drawable.mw_icon_suit_4_power_4;
        return                                           R.drawable.mw_icon_suit_4_power_5;
    }
}
