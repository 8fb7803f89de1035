/*
 * Step-count module that shows the StepCounter count and a caption when the device has a step
 * sensor. It then gives the widget a 200 by 360 bitmap snapshot of its layout through an
 * image-only RemoteViews.
 */
package widget2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.widget.suit3.AbstractWidgetModule;

import kotlin.jvm.internal.Intrinsics;
import com.jaltatia.themeiconchanger.R;

import widget.steps.StepCounter;

public final class StepsWidget extends AbstractWidgetModule {

    public StepsWidget() {
        super(R.layout.widget_suit_5_module_steps_5_9, "suit_5_steps_5_9");
    }

    @Override
    public final RemoteViews createRemoteViews(Context context) {
        Intrinsics.checkNotNull(context, "context");

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_image_item_wh_match);

        View view = inflateView(context, null);
        Bitmap bitmap = BitmapUtils.renderToBitmap(view, 200, 360);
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
        // Checked once and used for both views, so without a step sensor the count and the caption
        // are both set to empty text rather than left as they were.
        boolean supportSensor = StepCounter.getInstance().hasStepSensor();

        TextView step = view.findViewById(R.id.mw_step_count);
        if (step != null) {
            String stepText = "";
            if (supportSensor) {
                // The count is fetched only when a sensor exists and is written as its plain
                // decimal string.
                stepText = String.valueOf(StepCounter.getInstance().getStepCount(step.getContext()));
            }
            step.setText(stepText);
        }

        TextView text = view.findViewById(R.id.mw_text);
        if (text != null) {
            String tipText = "";
            if (supportSensor) {
                tipText = text.getContext().getString(R.string.mw_suit_combination_today_stepcount);
            }
            text.setText(tipText);
        }
    }
}
