/*
 * Draws a two-line switch widget that shows "ON" or "Off" for Wi-Fi and for a second status line.
 * createRemoteViews renders the inflated module into an 80 by 100 bitmap, and the status is read
 * only when the view is bound.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.widget.suit3.AbstractWidgetModule;

import com.jaltatia.themeiconchanger.R;

import app.widget.util.NetworkMeteredKt;
import app.widget.util.WifiStateKt;

public final class SwitchWidget extends AbstractWidgetModule {

    public SwitchWidget() { super(R.layout.widget_suit_6_module_switch_4_5, "suit_6_switch_4_5");
    }

    @Override
    public final void bindView(View itemView) {
        TextView wifiSwitch = (TextView) itemView.findViewById(R.id.mw_wifi_switch);
        if (wifiSwitch != null) {
            String wifi = WifiStateKt.isWifiEnabled(wifiSwitch.getContext()) ? "ON" : "Off";
            wifiSwitch.setText(wifi);
        }
        TextView dataSwitch = (TextView) itemView.findViewById(R.id.mw_gprs_switch);
        if (dataSwitch != null)  {
            // This shows whether the current network is metered, not the state of a mobile-data
            // switch.
            String data = NetworkMeteredKt.isMeteredNetwork(dataSwitch.getContext()) ? "ON" : "Off";
            dataSwitch.setText(data);
        }
    }

    @Override
    public final RemoteViews createRemoteViews(Context context) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_image_item_wh_match);

        // This is a small, nearly square cell, narrower than it is tall.
        int w = 80;
        int h = 100;
        Bitmap bitmap = BitmapUtils.renderToBitmap(this.inflateView(context, null), w, h);
        rv.setImageViewBitmap(R.id.mw_item_bg, bitmap);

        return rv;
    }

    @Override
    public final void applyRemoteViews(Context context, RemoteViews rv) {
        // No dynamic content to update.
    }
}
