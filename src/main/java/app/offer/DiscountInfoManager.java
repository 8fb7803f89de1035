/*
 * Keeps the static state for one discount subscription offer, which starts as a fixed weekly
 * product built in the static block. queryOffer asks the application-wide BillingManager for that
 * product's subscription details, and loadOfferInfo starts or skips an OfferLoadJob. Both run in
 * this class's main scope. showOfferDialog and dismissDialog share the single static dialog field,
 * so at most one dialog is tracked at a time. loadJob holds the one running load, and the next
 * load call cancels it.
 */
package app.offer;

import android.app.Activity;

import app.prefs.DeviceInfoPrefs;
import app.sessions.StartupTask;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import com.jaltatia.themeiconchanger.main.manager.ProductOfferDetail;
import com.jaltatia.themeiconchanger.sub.data.BillingFlowDetail;

import kotlinx.coroutines.Job;

import ui.widget.DiscountDialog;

import app.billing.BillingManager;

import tasks.QueryPurchaseCallbackAdapter;
import datastore.SwitchLambda;

public final class DiscountInfoManager {

    public static final String TAG;
    public static boolean enabled;

    public static boolean isLoaded;
    public static Job loadJob;
    public static DiscountDialog dialog;
    public static final ProductOfferDetail weekOffer;
    public static final CoroutineScope scope = CoroutineScopeKt.MainScope();

    public static ProductOfferDetail currentOffer;

    /**
     * Sends a one-item product list under the type "subs" and runs the query in this class's
     * scope. The same action is handed to both the StartupTask and the
     * QueryPurchaseCallbackAdapter, so it can be reached from either callback.
     */
    public static final void queryOffer(ProductOfferDetail productOfferDetail, Function0 action) {
        MyIconBaseApplication instance = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        BillingManager.getInstance(instance)
                .querySkuDetailsAsync(
                        CollectionsKt.listOf(productOfferDetail.getBillingFlowDetail().productId),
                        scope,
                        (Function0) new StartupTask(1, productOfferDetail, action),
                        new QueryPurchaseCallbackAdapter(action, 2),
                        "subs"
                );
    }

    /**
     * Only a dialog that is showing gets dismissed. A null or hidden dialog is left alone, and the
     * field keeps its reference in both cases.
     */
    public static void dismissDialog() {
        boolean isShowing = dialog != null && dialog.isShowing();
        if (isShowing) {
            DiscountDialog discountDialog;
            discountDialog = dialog;
            if (discountDialog != null) {
                discountDialog.dismiss();
            }
        }
    }

    /**
     * When isLoaded is true, no new load starts and a non-null action runs right away on the
     * caller's thread. Otherwise any earlier load is cancelled first, so only one OfferLoadJob
     * runs at a time. The new job is stored so the next call can cancel it.
     */
    public static void loadOfferInfo(SwitchLambda action) {
        Job job;
        if (isLoaded) {
            if (action != null) {
                action.invoke();
                return;
            }
            return;
        }
        job = loadJob;
        if (job != null) {
            job.cancel(null);
        }
        OfferLoadJob block = new OfferLoadJob(action, null);
        loadJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    public static void showOfferDialog(Activity act) {
        Intrinsics.checkNotNullParameter(act, "act");
        // Returns early for an activity that is finishing or destroyed, when the
        // "key_offer_dialog" device preference is true, or when enabled is false.
        if (act.isDestroyed() || act.isFinishing() || DeviceInfoPrefs.getInstance(act).getBoolean("key_offer_dialog", false) || !enabled) {
            return;
        }
        boolean z = true;
        if (dialog == null || !dialog.isShowing()) {
            z = false;
        }
        // A dialog that is already showing makes this call do nothing. A dismissed or missing one
        // is replaced by a new DiscountDialog bound to act.
        if (z) {
            return;
        }
        dialog = new DiscountDialog(act);
        dialog.show();
    }

    static {
        TAG = "DiscountInfoManager";
        enabled = true;
        // weekOffer is built once from a fixed product id and its label and price strings.
        // currentOffer starts out pointing at it, but it is not final, so it can be switched
        // later.
        weekOffer = new ProductOfferDetail(
                new BillingFlowDetail(
                        "1week_sub_myicon_promotion",
                        "1wk",
                        "1wkpromotion"
                ),
                1,
                "WEEK",
                "0.99USD",
                "3.99USD"
        );
        currentOffer = weekOffer;
    }
}
