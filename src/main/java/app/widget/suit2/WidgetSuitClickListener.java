/*
 * Click listener whose behaviour is fixed by the mode given at construction, acting on fields of
 * the suit detail activity it holds. Mode 0 closes the activity. Mode 1 slides and fades the back
 * button and option panel in or out together. Mode 2, and any other value, logs a use event with
 * the suit name and then either runs the apply task or opens the subscription screen.
 */
package app.widget.suit2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.util.Property;
import android.view.View;

import androidx.recyclerview.widget.SuitPanelAnimatorListener;

import kotlin.jvm.internal.Intrinsics;
import com.jaltatia.themeiconchanger.main.RunnableTask;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;
import com.jaltatia.themeiconchanger.suit.WidgetSuitDetailActivity;
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData;

import app.common.DeviceUtils;

import app.support.util.BatteryUtils;

import util2.Converters;

public final class WidgetSuitClickListener implements View.OnClickListener {
    public final int mode;
    public final WidgetSuitDetailActivity activity;

    public WidgetSuitClickListener(WidgetSuitDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        int i = mode;
        WidgetSuitDetailActivity host = activity;

        // default shares case 2's body, so any mode other than 0 or 1 behaves as mode 2.
        switch (i) {
            default:
            case 2: {
                int flag = WidgetSuitDetailActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(host, "this$0");
                WidgetSuitData widgetSuitData = host.widgetSuitData;
                // widgetSuitData must be set before the click; a null value throws through
                // throwUninitializedPropertyAccessException.
                if (widgetSuitData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("widgetSuitData");
                    throw null;
                }
                String name = widgetSuitData.getName();
                Bundle bundle = new Bundle();
                bundle.putString("params_suit_detail_use", name);
                BatteryUtils.logWidgetEvent(bundle);
                RunnableTask runnableTask = new RunnableTask(host, 6);
                // The task runs straight away when the switch is on or flagCount has reached 3.
                // Otherwise SubVipActivity.launchForResult is called with request code 0x1000
                // (4096) and the tag "suit_".
                if (Converters.isSwitchOn()) {
                    runnableTask.run();
                } else if (host.flagCount >= 3) {
                    runnableTask.run();
                } else {
                    SubVipActivity.launchForResult(host, 0x1000, "suit_");
                }
                break;
            }
            case 0: {
                int flag = WidgetSuitDetailActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.finish();
                break;
            }
            case 1: {
                int flag = WidgetSuitDetailActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(host, "this$0");
                View view2 = host.backButton;
                // The panel counts as hidden only when backButton exists and is GONE. A null
                // backButton counts as shown, but checkNotNull on it below then throws.
                boolean isHidden = view2 != null && view2.getVisibility() == View.GONE;
                float dp35 = DeviceUtils.dpToPx(host, 35.0f) * 1.0f;
                float dp135dot66 = DeviceUtils.dpToPx(host, 135.660004f) * 1.0f;
                float negativeDp35 = -dp35;
                // Hidden to shown: the back button moves from -35dp to 0, the option layout from
                // 135.66dp to 0, and alpha goes 0 to 1. Shown to hidden runs the same values in
                // reverse, to -35dp, 135.66dp and alpha 0.
                float from = isHidden ? negativeDp35 : 0f;
                float from2 = isHidden ? dp135dot66 : 0f;
                float from3 = isHidden ? 0f : negativeDp35;
                float to = isHidden ? 0f : dp135dot66;
                float alphaFrom = isHidden ? 0f : 1f;
                float alphaTo = isHidden ? 1f : 0f;
                AnimatorSet set = new AnimatorSet();
                // The listener is given the state the panel had before this click.
                set.addListener(new SuitPanelAnimatorListener(host, isHidden));
                Animator[] animatorArr = new Animator[4];
                View view3 = host.backButton;
                Intrinsics.checkNotNull(view3);
                Property<View, Float> property = View.TRANSLATION_Y;
                Intrinsics.checkNotNullExpressionValue(property, "TRANSLATION_Y");
                animatorArr[0] = WidgetSuitDetailActivity.createFloatAnimator(view3, property, from, from3);
                View view4 = host.optionLayout;
                Intrinsics.checkNotNull(view4);
                Property<View, Float> property2 = View.TRANSLATION_Y;
                Intrinsics.checkNotNullExpressionValue(property2, "TRANSLATION_Y");
                animatorArr[1] = WidgetSuitDetailActivity.createFloatAnimator(view4, property2, from2, to);
                View view5 = host.backButton;
                Intrinsics.checkNotNull(view5);
                Property<View, Float> property3 = View.ALPHA;
                Intrinsics.checkNotNullExpressionValue(property3, "ALPHA");
                animatorArr[2] = WidgetSuitDetailActivity.createFloatAnimator(view5, property3, alphaFrom, alphaTo);
                View view6 = host.optionLayout;
                Intrinsics.checkNotNull(view6);
                Property<View, Float> property4 = View.ALPHA;
                Intrinsics.checkNotNullExpressionValue(property4, "ALPHA");
                animatorArr[3] = WidgetSuitDetailActivity.createFloatAnimator(view6, property4, alphaFrom, alphaTo);
                // All four animators run at once, so the two views move and fade in step.
                set.playTogether(animatorArr);
                set.start();
            }
        }
    }
}
