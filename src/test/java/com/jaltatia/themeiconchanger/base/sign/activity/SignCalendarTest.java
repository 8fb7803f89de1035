/*
 * Both tests share the server that ContentServer.start brings up once for the class. Each test
 * builds a SignActivity and uses ContentServer.waitFor to poll until the activity's own fields,
 * signData and loadingDialog, show that the load is done. The second test writes server state in
 * its first half, a sign-in for one account, and then reads that state back through a second,
 * freshly built SignActivity.
 */
package com.jaltatia.themeiconchanger.base.sign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.ContentServer;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.sign.suc.MiSignSucActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The daily sign-in page against the stand-in server: the calendar shows the server's reward days
 * and the theme that the last day gives; a sign-in after the login it asks for marks the day, and
 * a second one that day is refused with the app's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class SignCalendarTest {

    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @Test
    public void showsTheRewardDaysAndTheRewardTheme() throws Exception {
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        // Both checks are needed: signData can be set while the wait dialog is still up.
        ContentServer.waitFor(activity, () -> activity.signData != null && activity.loadingDialog == null);
        assertNull(activity.loadingDialog);
        assertEquals(7, activity.signData.getDaySigns().size());
        // Index 6 is the seventh and last of the seven days checked just above.
        assertEquals("theme", activity.signData.getDaySigns().get(6).getReward().getRewardType());
        assertEquals(View.VISIBLE, activity.themeView.getVisibility());
        assertEquals("Mint Letter", activity.themeNameView.getText().toString());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() throws Exception {
        SignActivity first = Robolectric.buildActivity(SignActivity.class).setup().get();
        // Only the dialog matters here, because the first sign-in needs nothing but the button.
        ContentServer.waitFor(first, () -> first.loadingDialog == null);
        first.signButton.performClick();
        // This answers the login that the click asked for, using the account name
        // "calendar-account".
        ContentServer.signIn(first, "calendar-account");
        // A successful sign-in finishes the activity. The page it opens is read from the
        // application's started-activity queue.
        ContentServer.waitFor(first, first::isFinishing);
        assertEquals(MiSignSucActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        SignActivity second = Robolectric.buildActivity(SignActivity.class).setup().get();
        ContentServer.waitFor(second, () -> second.signData != null && second.loadingDialog == null);
        // The first day now has status 1, so the sign-in from the first activity is marked in the
        // new calendar.
        assertEquals(1, second.signData.getDaySigns().get(0).getStatus());
        // The button is still enabled, so the refusal comes back after the request and not from a
        // disabled control.
        assertTrue(second.signButton.isEnabled());
        second.signButton.performClick();
        ContentServer.waitFor(second, () -> second.loadingDialog == null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.mi_toast_msg);
        assertEquals(second.getString(R.string.sign_failed), toast.getText().toString());
        // Unlike the successful sign-in, a refused one leaves the activity open.
        assertFalse(second.isFinishing());
    }
}
