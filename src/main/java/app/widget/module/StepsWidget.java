/*
 * A widget module rendered into a 250x100 bitmap that is shown as a single image. bindView shows
 * the step count from StepCounter, a fixed caption, and an estimated distance worked out from the
 * same count. Without a step sensor, both values read zero. applyRemoteViews is empty, so the
 * rendered image is not refreshed.
 */
package app.widget.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.widget.suit3.AbstractWidgetModule;
import widget.steps.StepCounter;

import com.jaltatia.themeiconchanger.R;

public final class StepsWidget extends AbstractWidgetModule {
    public StepsWidget() {
        super(R.layout.widget_suit_11_module_steps_10_4, "suit_11_steps_10_4");
    }

    @Override
    public RemoteViews createRemoteViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_image_item_wh_match);
        Bitmap bitmap = BitmapUtils.renderToBitmap(inflateView(context, null), 250, 100);
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, bitmap);
        return remoteViews;
    }

    @Override
    public void applyRemoteViews(Context context, RemoteViews remoteViews) {
    }

    @Override
    public void bindView(View view) {
        // Checked once; it gates both the count and the distance, and StepCounter's count is read
        // only when this is true.
        boolean isContain = StepCounter.hasStepSensor();

        TextView stepsView = view.findViewById(R.id.mw_step_count);
        if (stepsView != null) {
            stepsView.setText(isContain ? String.valueOf(StepCounter.getStepCount(stepsView.getContext())) : "0");
        }

        TextView dateView = view.findViewById(R.id.mw_text);
        if (dateView != null) {
            dateView.setText(dateView.getContext().getString(R.string.mw_suit_combination_today_stepcount));
        }

        TextView textView = view.findViewById(R.id.mw_steps_text);
        if (textView != null) {
            String text = "0km";
            if (isContain) {
                Context context = textView.getContext();
                // about 0.6 m per step, in kilometres
                float distance = (float) (StepCounter.getStepCount(context) * 0.6 / 1000.0F);
                // Exactly zero prints 0km, and anything else prints one decimal place. For
                // example, 1234 steps gives 0.7404 and prints 0.7km, while a single step gives
                // 0.0006 and prints 0.0km. String.format uses the default locale, so the decimal
                // separator may be a comma.
                if (distance == 0.0F) {
                    text = (int) distance + "km";
                } else {
                    text = String.format("%.1f", distance).concat("km");
                }
            }
            textView.setText(text);
        }
    }
}
