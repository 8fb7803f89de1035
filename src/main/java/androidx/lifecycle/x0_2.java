package androidx.lifecycle;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.sub.report.SubReport;

import app.subscription.BillingManager;
import app.subscription.Callback2;
import app.util.AppUtils;
import app.collage.picker.ReflectionHelper;

import android.text.StaticLayout;
import android.widget.TextView;

/**
 * The purchase result listener that the subscription BillingManager hands to the billing client
 * wrapper (app.billing.BillingManager.scope). A purchase update is only acted on while one is set;
 * failures reach {@link #s(int)}.
 */
public class x0_2 {

    /**
     * Reports a failed purchase: codes 2 to 4 get specific messages and every other code, including
     * the negative ones of the wrappers, the generic failure text. The code is logged, then the
     * screen that started the purchase is told so it can drop its busy state.
     */
    public static void s(int code) {
        // Only 2, 3 and 4 have their own text; any other code, such as 1 or -1, gets
        // mi_subscribe_failed.
        switch (code) {
            case 2:
                AppUtils.showToastRes(R.string.mi_subscribe_service_unavailable);
                break;
            case 3:
                AppUtils.showToastRes(R.string.mi_subscribe_no_google_service);
                break;
            case 4:
                AppUtils.showToastRes(R.string.mi_subscribe_sub_item_unavailable);
                break;
            default:
                AppUtils.showToastRes(R.string.mi_subscribe_failed);
                break;
        }
        // The report gets the raw code, so codes that share the generic message can still be told
        // apart.
        SubReport.reportSubItemPressError(code);
        // No callback is set when no screen is waiting; the toast and the report still happen.
        Callback2 callback = BillingManager.INSTANCE.getCallback();
        if (callback != null) {
            callback.handle();
        }
    }

    /**
     * Lets the text-fitting layout of textView follow the view's text direction; the base sets
     * nothing (BaseTextDirectionHelper and TextDirectionHelper do, where the API allows it).
     */
    public void k(StaticLayout.Builder builder, TextView textView) {
    }

    /**
     * Whether textView scrolls horizontally, read through the hidden getter; false when it cannot
     * be read.
     */
    public boolean p(TextView textView) {
        // The result is unboxed, so invokeMethod must return a Boolean, which is the given false
        // when the call fails.
        return (Boolean) ReflectionHelper.invokeMethod(textView, "getHorizontallyScrolling", false);
    }
}
