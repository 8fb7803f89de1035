package com.jaltatia.themeiconchanger.base.sign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The daily sign-in page with the server out of reach: the calendar's load fails with the app's
 * own message and the wait dialog goes; signing without an account asks for a login first, whose
 * login button starts Google's sign-in screen for a result.
 */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    private String vmName;

    @Before
    public void runAsAndroidsVm() {
        // Retrofit answers on the main thread only on Android's VM, which it tells by name.
        vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
    }

    @After
    public void restoreVmName() {
        System.setProperty("java.vm.name", vmName);
    }

    @Test
    public void offlineLoadFailsThenSignAsksForLogin() throws Exception {
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        // At most 100 rounds; the loop ends as soon as the failed load clears the wait dialog.
        for (int i = 0; i < 100 && activity.loadingDialog != null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNull(activity.loadingDialog);
        assertNull(activity.signData);
        // The toast uses a custom view, so the message is read from its text view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.mi_toast_msg);
        assertEquals(activity.getString(R.string.sign_load_failed), toast.getText().toString());

        // With no user, clicking sign must open the login dialog.
        assertNull(DeviceUtil.getUserInfo());
        assertTrue(activity.signButton.isEnabled());
        activity.signButton.performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertNotNull(login);
        assertTrue(login.isShowing());
        // The login dialog comes up without a wait dialog.
        assertNull(activity.loadingDialog);

        ((CompoundButton) login.findViewById(R.id.mi_cb_user_rule)).setChecked(true);
        login.findViewById(R.id.mi_tv_login_wx).performClick();
        // Google's screen is started for a result, so it shows up in the for-result list.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
    }
}
