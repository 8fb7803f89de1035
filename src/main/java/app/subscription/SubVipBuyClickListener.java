/*
 * Handles taps on the subscription buy button. A tap gets through only if the same view was not
 * tapped within the last second, which is tracked in ClickThrottle's shared map. A tap that gets
 * through logs analytics events and shows the activity's loading dialog, creating it on first use.
 * It then starts the billing flow for the activity's selected product.
 */
package app.subscription;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.support.util.BatteryUtils;
import ui.LogoutDialog;
import util2.Converters;
import app.jigsaw.util.Collections2;

import com.jaltatia.themeiconchanger.sub.SubVipActivity;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SubVipBuyClickListener implements View.OnClickListener {
    public final SubVipActivity activity;

    public SubVipBuyClickListener(SubVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        onBuyClick(view);
    }

    public final void onBuyClick(View view) {
        // The key is the view's hash code, so each view instance is throttled on its own.
        String key = String.valueOf(view.hashCode());
        ConcurrentHashMap map = ClickThrottle.clickTimes;
        long currentTime = SystemClock.elapsedRealtime();
        ConcurrentHashMap cache = ClickThrottle.clickTimes;
        // Drop expired entries once the cache grows large
        if (cache.size() >= 64) {
            Iterator iterator = cache.entrySet().iterator();
            while (iterator.hasNext()) {
                // Stored values are expiry times (click time plus 1000 ms), so an entry is stale
                // once the current time reaches it.
                if (currentTime >= (Long) ((Map.Entry) iterator.next()).getValue()) {
                    iterator.remove();
                }
            }
        }
        boolean canClick = true;
        Long lastClickTime = (Long) cache.get(key);
        // Example: a tap at 5000 ms stores 6000, and a tap at 5400 is dropped without changing
        // that value. A tap at 6000 then passes and stores 7000.
        if (lastClickTime != null && currentTime < lastClickTime) {
            canClick = false;
        } else {
            cache.put(key, currentTime + 1000L);
        }
        if (canClick) {
            Collections2.logEvent("pay_btn_click");
            boolean needsRefresh = SubVipActivity.needsRefresh;
            SubVipActivity activity = this.activity;
            LogHelper.info("sub_vip", "buy skuId:" + activity.selectedFlow);
            if (activity.loadingDialog == null) {
                activity.loadingDialog = new LogoutDialog(activity, 1, 0);
            }
            // The dialog is reused across taps and shown only if it is not already visible.
            if (!activity.loadingDialog.isShowing()) {
                activity.loadingDialog.show();
            }
            String launchPage = activity.launchPage;
            String productId = activity.selectedFlow.productId;
            Bundle bundle = new Bundle();
            // The event value is built from the page that opened the screen and the selected
            // product id.
            bundle.putString("sub_btn_press", Converters.concatFourStrings("sub_detail_page_", launchPage, "_", productId));
            BatteryUtils.logEvent(bundle);
            BillingManager.launchBillingFlow(activity, activity.selectedFlow);
        }
    }
}
