/*
 * Presents a discount offer dialog that back presses and outside taps cannot cancel, and ties it
 * to billing. onCreate inflates the layout, registers DiscountDismissCallback with BillingManager,
 * styles the title and the give-up text, wires both buttons to DiscountClickListener, starts the
 * loading animation and requests offer info. show logs its display events only after the window is
 * actually shown. dismissAndRecord stores key_offer_dialog as true in device preferences before
 * closing.
 */
package ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.support.util.BatteryUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.themeiconchanger.R;

import datastore.SwitchLambda;

import app.offer.DiscountInfoManager;

import app.prefs.DeviceInfoPrefs;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import app.jigsaw.util.Collections2;

import app.subscription.BillingManager;

public final class DiscountDialog extends Dialog {
    /**
     * Read by DiscountClickListener, which starts billing only when this is an AppCompatActivity.
     */
    public final Context context;
    /**
     * Null until onCreate; while it is visible, DiscountClickListener ignores taps on both
     * buttons.
     */
    public LottieAnimationView animationView;

    public static final int MODE_NONE = 0;
    public TextView titleView, nextView, nowGetView, giveUpView, spikeView;
    /**
     * Built with mode 0, so handle() treats its owner as this dialog and hides the animation.
     */
    public final DiscountDismissCallback dismissCallback;
  
    public DiscountDialog(Context ctx) {
        super(ctx, R.style.MITheme_CustomDialog);
        this.context = ctx;
        this.dismissCallback = new DiscountDismissCallback(this, 0);
    }

    public final void dismissAndRecord() {
        // Called by the give-up button; plain dismiss leaves this preference untouched.
        DeviceInfoPrefs.getInstance(this.context).putBoolean("key_offer_dialog", true);
        super.dismiss();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dialog_discount);
        // Back presses and outside taps do nothing, so the dialog closes only through a button
        // path or an explicit dismiss from code.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        BillingManager manager = BillingManager.INSTANCE;
        // Registered before either button is wired, so billing can reach this dialog's animation
        // through the callback.
        BillingManager.INSTANCE.setCallback(this.dismissCallback);
        this.titleView = (TextView) this.findViewById(R.id.first);
        this.animationView = (LottieAnimationView) this.findViewById(R.id.discount_lottie_animate);
         this.nextView = (TextView) this.findViewById(R.id.next);
         this.nowGetView = (TextView) this.findViewById(R.id.now_get);
         this.giveUpView = (TextView) this.findViewById(R.id.give_up);
         this.spikeView = (TextView) this.findViewById(R.id.spike);
         TextView textView = this.titleView;
        if (textView != null) {
            // 标题文字使用上下渐变色
            float textSize = textView.getPaint().getTextSize();
            // The gradient runs vertically from 0 to the text size, e.g. 0 to 48 px for 48 px
            // text, and CLAMP holds the end colors beyond that span.
            textView.getPaint().setShader(new LinearGradient(0.0F, 0.0F, 0.0F, textSize, ContextCompat.getColor(textView.getContext(), R.color.top_tx), ContextCompat.getColor(textView.getContext(), R.color.bottom_tx), Shader.TileMode.CLAMP));
            textView.invalidate();
        }
        TextView giveUpText = this.giveUpView;
        if (giveUpText != null) {
            giveUpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        textView = this.giveUpView;
        if (textView != null) {
            textView.setOnClickListener(new DiscountClickListener(this, 0));
        }
        textView = this.nowGetView;
        if (textView != null) {
            textView.setOnClickListener(new DiscountClickListener(this, 1));
        }
        LottieAnimationView animation = this.animationView;
        if (animation != null) {
            // The animation starts visible, so taps on both buttons are ignored until something
            // hides it.
            animation.setVisibility(View.VISIBLE);
            if (!animation.isAnimating()) {
                animation.playAnimation();
            } else {
                animation.resumeAnimation();
            }
        }

        boolean enabled = DiscountInfoManager.enabled;
        DiscountInfoManager.loadOfferInfo(new SwitchLambda(this, 6));
    }

    @Override
    public void show() {
        Context context = this.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Returning early also skips the display events, which only a real show should log.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        try {
            super.show();
            // Logged only after super.show() returns, so a BadTokenException leaves no display
            // events.
            Bundle bundle = new Bundle();
            bundle.putString("par_discount_dialog_show", "");
            MyIconBaseApplication app = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
            BatteryUtils.logEvent(bundle);
            Collections2.logEvent("vip_page_show");
        } catch (android.view.WindowManager.BadTokenException e) {
            return;
        }
    }
}
