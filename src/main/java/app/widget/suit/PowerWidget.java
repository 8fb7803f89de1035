/*
 * Battery-level widget module. bindView fills a progress bar and a label with the current level.
 * createRemoteViews turns the inflated module into a fixed-size bitmap and shows it through a
 * single image view.
 */
package app.widget.suit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.widget.suit3.AbstractWidgetModule;
import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.MWProgressView;

public final class PowerWidget extends AbstractWidgetModule {

    public PowerWidget() {
        super(R.layout.widget_suit_1_module_power_5_9, "suit_1_power_5_9");
    }

    @Override
    public RemoteViews createRemoteViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_image_item_wh_match);
        int scaleW = 150, scaleH = 270;
        View rendered = inflateView(context, null);

        // The inflated view is drawn by BitmapUtils.renderToBitmap into a 150 by 270 bitmap before it is handed to
        // RemoteViews.
        Bitmap bitmap = BitmapUtils.renderToBitmap(rendered, scaleW, scaleH);
        // The bitmap is the only content given to RemoteViews here, placed in the mw_item_bg image
        // view of the match-size image layout.
        views.setImageViewBitmap(R.id.mw_item_bg, bitmap);
        return views;
    }

    /**
     * This override sets nothing, so the widget's content in this class is the bitmap from
     * createRemoteViews.
     */
    @Override
    public void applyRemoteViews(Context context, RemoteViews view) {
    }

    @Override
    public void bindView(View root) {
        MWProgressView progressView = root.findViewById(R.id.mw_power_progress);
        if (progressView != null) {
            progressView.setProgress(BatteryUtils.getBatteryLevel(progressView.getContext()));
        }
        TextView view = root.findViewById(R.id.mw_power_text);
        if (view != null) {
            // The label is the string resource, a colon, then the level with a percent sign, so a
            // level of 57 ends in ':57%'.
            String p = view.getContext().getString(R.string.mw_suit_power);
            String pp = BatteryUtils.getBatteryLevel(view.getContext()) + "%";
            view.setText(p + ":" + pp);
            autoSizeText(view);
        }
    }
}
