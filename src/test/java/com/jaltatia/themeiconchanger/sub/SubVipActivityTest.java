/*
 * Robolectric test of the subscription page opened with a theme as its launch page. It idles two
 * seconds so the offer is filled in, then checks the price text and the buy button. It taps buy
 * and runs the looper so any billing callbacks arrive, then checks there is no subscription, no
 * success view and no OK result. Finally it clears the static refresh flag, taps close and checks
 * that the page finishes and set the flag.
 */
package com.jaltatia.themeiconchanger.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jaltatia.themeiconchanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import subscription.SubscriptionManager;

/**
 * The subscription page opened from a theme shows its offer; with Play Billing unreachable a tap
 * on the buy button buys nothing, so the user stays unpaid; closing it marks the theme page for a
 * refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class SubVipActivityTest {

    @Test
    public void showsOfferAndStaysUnpaidWithoutBilling() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubVipActivity.class).putExtra("launch_page", "theme_Love");
        SubVipActivity activity = Robolectric.buildActivity(SubVipActivity.class, intent).setup().get();
        // idleFor advances the main looper's clock two seconds, running delayed posts as well as
        // pending ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.singleInfoText.getText().toString(), activity.singleInfoText.getText().toString().contains("14.99USD"));
        assertEquals(View.VISIBLE, activity.actionText.getVisibility());

        activity.actionText.performClick();
        // Twenty rounds give background work about one second of wall time and four seconds of
        // looper time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertFalse(SubscriptionManager.isSubscribed());
        assertNotEquals(View.VISIBLE, activity.successLayout.getVisibility());
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The flag is static and may still be true from earlier, so it is reset to make the check
        // after close meaningful.
        SubVipActivity.needsRefresh = false;
        activity.findViewById(R.id.iv_sub_close).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(SubVipActivity.needsRefresh);
    }
}
