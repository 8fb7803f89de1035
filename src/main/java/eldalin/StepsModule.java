/*
 * A widget-suit module that shows today's step count under a fixed label. createRemoteViews
 * inflates the layout and renders it to a 200×100 bitmap in an image item, and applyRemoteViews
 * adds nothing. bindView checks StepCounter.hasStepSensor(). With a sensor it shows
 * StepCounter.getStepCount; without one it shows "0".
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

import widget.steps.StepCounter;

import app.widget.suit3.AbstractWidgetModule;

public final class StepsModule extends AbstractWidgetModule {
    public StepsModule() {
        super(R.layout.widget_suit_10_module_steps_10_5, "suit_10_steps_10_5");
    }

    @Override
    public final RemoteViews createRemoteViews(Context context) {
        RemoteViews item = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_image_item_wh_match);
        FrameLayout layout = (FrameLayout) inflateView(context, null);
        Bitmap bitmap = BitmapUtils.renderToBitmap(layout, 200, 100);
        item.setImageViewBitmap(R.id.mw_item_bg, bitmap);
        return item;
    }

    @Override
    public final void applyRemoteViews(Context context, RemoteViews parent) {
    }

    @Override
    public final void bindView(View view) {
        StepCounter counter = StepCounter.getInstance();
        // The sensor check decides between the stored count and the "0" placeholder, so devices
        // without the sensor never query a count.
        boolean enable = StepCounter.hasStepSensor();
        TextView stepCountText = view.findViewById(R.id.mw_step_count);
        if (stepCountText != null) {
            String stepCount;
            if (enable) {
                counter = StepCounter.getInstance();
                Context context = stepCountText.getContext();
                // The count is a long and is shown as plain digits, with no grouping or unit.
                long count = StepCounter.getStepCount(context);
                stepCount = String.valueOf(count);
            } else {
                stepCount = "0";
            }

            stepCountText.setText(stepCount);
        }

        TextView text = view.findViewById(R.id.mw_text);
        if (text != null) {
            // The label is set from a string resource each time, so it follows the current locale.
            text.setText(text.getContext().getString(R.string.mw_suit_combination_today_stepcount));
        }
    }
}
