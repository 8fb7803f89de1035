package com.jaltatia.themeiconchanger.base.sign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.jaltatia.themeiconchanger.ContentServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily sign-in page against the stand-in server: the calendar shows the server's reward days
 * and the theme that the last day gives.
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
        ContentServer.waitFor(activity, () -> activity.signData != null && activity.loadingDialog == null);
        assertNull(activity.loadingDialog);
        assertEquals(7, activity.signData.getDaySigns().size());
        assertEquals("theme", activity.signData.getDaySigns().get(6).getReward().getRewardType());
        assertEquals(View.VISIBLE, activity.themeView.getVisibility());
        assertEquals("Mint Letter", activity.themeNameView.getText().toString());
    }
}
