/*
 * Handles the two buttons of DiscountDialog by mode: 0 is give up and any other value is buy now.
 * Both ignore taps while the dialog's loading animation is visible. Give up logs an event and
 * closes the dialog through dismissAndRecord. Buy now logs events, shows the animation and starts
 * a billing flow for the current discount offer. DiscountDismissCallback, which the dialog
 * registers with BillingManager, is what hides the animation again.
 */
package ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.support.util.BatteryUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.themeiconchanger.sub.data.BillingFlowDetail;

import bundles.BundleFactory;

import app.offer.DiscountInfoManager;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import app.jigsaw.util.Collections2;

import app.subscription.BillingManager;

public final class DiscountClickListener implements View.OnClickListener {
    public final int mode;
    public final DiscountDialog dialog;
    
    public DiscountClickListener(DiscountDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // 放弃
                View animView = dialog.animationView;
                // A missing animation view counts as idle, so the tap is still handled.
                boolean ok = animView == null || animView.getVisibility() != View.VISIBLE;
                if (ok) {
                    Bundle bundle = BundleFactory.create("par_discount_abandon_click", "");
                    MyIconBaseApplication application = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
                    BatteryUtils.logEvent(bundle);
                    // Unlike plain dismiss, dismissAndRecord first stores key_offer_dialog as true
                    // in DeviceInfoPrefs.
                    dialog.dismissAndRecord();
                }
                return;
            }
            default: {
                View animView = this.dialog.animationView;
                boolean ok = animView == null || animView.getVisibility() != View.VISIBLE;
                if (ok) {
                    Collections2.logEvent("pay_btn_click");
                    Context context = this.dialog.context;
                    // Billing needs an AppCompatActivity; with any other context the tap only logs
                    // pay_btn_click.
                    if (context instanceof AppCompatActivity) {
                        // The offer is read from DiscountInfoManager.currentOffer when the button
                        // is tapped, and its product, base plan and offer ids are copied into a
                        // new BillingFlowDetail for the billing call.
                        BillingFlowDetail billingFlowDetail = DiscountInfoManager.currentOffer.getBillingFlowDetail();
                        LottieAnimationView animationView = this.dialog.animationView;
                        // Making the animation visible is what blocks further taps on both buttons
                        // until the billing callback hides it.
                        if (animationView != null) {
                            animationView.setVisibility(View.VISIBLE);
                            if (!animationView.isAnimating()) {
                                animationView.playAnimation();
                            } else {
                                animationView.resumeAnimation();
                            }
                        }
                        Bundle bundle = BundleFactory.create("par_discount_dialog_btn_click", "");
                        MyIconBaseApplication app = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
                        BatteryUtils.logEvent(bundle);
                        BillingManager manager = BillingManager.INSTANCE;
                        BillingManager.launchBillingFlow((AppCompatActivity) context, new BillingFlowDetail(billingFlowDetail.productId, billingFlowDetail.basePlanId, billingFlowDetail.offerId));
                    }
                }
                return;
            }
        }
    }
}
