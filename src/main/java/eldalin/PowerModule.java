/*
 * A widget-suit module that shows the battery level. createRemoteViews inflates the module layout
 * and renders it to a 250×100 bitmap inside an image item. applyRemoteViews adds nothing, so the
 * home-screen widget shows only that bitmap. bindView fills the label, the percent text and a
 * progress bar that moves in steps of 20.
 */
package eldalin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.MWProgressView;

import app.support.util.BatteryUtils;

import app.widget.suit3.AbstractWidgetModule;

public final class PowerModule extends AbstractWidgetModule {
    public PowerModule() {
        super(R.layout.widget_suit_10_module_power_10_4, "suit_10_power_10_4");
    }

    @Override
    public final RemoteViews createRemoteViews(Context context) {
        RemoteViews item = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_image_item_wh_match);
        FrameLayout layout = (FrameLayout) inflateView(context, null);
        // At 250×100 this bitmap is wider than the 200×100 used by the steps and year modules.
        Bitmap bm = BitmapUtils.renderToBitmap(layout, 250, 100);
        item.setImageViewBitmap(R.id.mw_item_bg, bm);
        return item;
    }

    @Override
    public final void applyRemoteViews(Context context, RemoteViews parent) {
    }

    @Override
    public final void bindView(View view) {
        // The level is read once and used for both the text and the bar, so the two cannot
        // disagree.
        int power = BatteryUtils.getBatteryLevel(view.getContext());
        TextView powerText = view.findViewById(R.id.mw_power_text);
        // Each view is looked up and null-checked, so a layout that lacks any of them is skipped
        // instead of crashing.
        if (powerText != null) {
            powerText.setText(R.string.mw_power);
        }

        TextView powerView = view.findViewById(R.id.mw_power);
        if (powerView != null) {
            // A level of 57 shows as "57%".
            powerView.setText("" + power + '%');
        }

        MWProgressView progressView = view.findViewById(R.id.mw_progress);
        if (progressView != null) {
            // battery level rounded up to the next step of 20
            int progress;
            // For example, 0 and 20 give 20, 21 gives 40, 55 gives 60 and 95 gives 100. An empty
            // battery still shows one step. Values below 0 or above 100 fall to the last branch
            // and show 100.
            if (0 <= power && power < 21) {
                progress = 20;
            } else if (21 <= power && power < 41) {
                progress = 40;
            } else if (41 <= power && power < 61) {
                progress = 60;
            } else if (61 <= power && power < 81) {
                progress = 80;
            } else {
                progress = 100;
            }

            progressView.setProgress(progress);
        }
    }
}
