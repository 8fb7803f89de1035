/*
 * Static entry points over ConsentConfig and the two page routers. The has-agreed queries return
 * the stored flags, where privacy defaults to false and the user plan defaults to true. The
 * prepare methods each return a new router bound to the given context.
 */
package com.jaltatia.themeiconchanger.gdpr;

import android.content.Context;

import com.jaltatia.themeiconchanger.gdpr.ui.ConsentPageRouter;
import com.jaltatia.themeiconchanger.gdpr.ui.UserPlanPageRouter;

public class ConsentSDK {

    public static final String VERSION = "1.0";

    public static boolean hasAgreedPrivacyPolicy(Context context) {
        return ConsentConfig.getUserAgreePrivacy(context);
    }

    public static boolean hasAgreedUserPlan(Context context) {
        return ConsentConfig.getUserAgreePlan(context);
    }

    /**
     * Receives the consent outcome; it is passed through ConsentPageRouter.tryShow to
     * ConsentActivity.
     */
    public interface Callback {
        void onResult(boolean hasUserConsent);
    }

    public static ConsentPageRouter prepareConsentPage(Context context) {
        return new ConsentPageRouter(context);
    }

    public static UserPlanPageRouter prepareUserPlanPage(Context context) {
        return new UserPlanPageRouter(context);
    }
}
