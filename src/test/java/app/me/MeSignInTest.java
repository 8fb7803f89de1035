/*
 * Robolectric end-to-end tests of the Mine tab against ContentServer, which is started once for
 * the class. NAME_ASCENDING makes "signIn…" run before "theVip…". Each step taps a real view, then
 * ContentServer.waitFor polls until the screen shows the server's answer. Activities are built by
 * hand from the intents that shadowOf(app) recorded. exchangeTheFirstTheme serves both exchange
 * attempts.
 */
package app.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.ContentServer;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.activity.SignActivity;
import com.jaltatia.themeiconchanger.main.MainActivity;
import com.jaltatia.themeiconchanger.main.SignHomeFragment;
import com.jaltatia.themeiconchanger.set.SettingActivity;
import com.jaltatia.themeiconchanger.sign.activity.VoucherActivity;
import com.jaltatia.themeiconchanger.sign.suc.MiSignSucActivity;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ui.VoucherDialog;

/**
 * Signing in from Mine with a Google account: the header shows the server's user and vouchers; the
 * daily sign-in gives the day's voucher and hides the home page's sign-in entrance; My vouchers
 * exchanges it for a theme, which the user's themes then list; with no voucher left the exchange
 * fails with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MeSignInTest {

    /**
     * Started once per class, so both tests share the server's state.
     */
    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @Test
    public void signInCheckInAndExchangeAVoucherForATheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        MeFragment me = main.viewPagerController;
        main.tabLayout.getTabAt(main.tabLayout.getTabCount() - 1).select();
        // Waits until the device user name is filled in, that is until the page has its server
        // data, before tapping to sign in.
        ContentServer.waitFor(main, () -> me.deviceUserNameText != null && me.deviceUserNameText.length() > 0);
        me.deviceUserInfoText.performClick();
        // The next wait expects the server to name this account "User 1".
        ContentServer.signIn(main, "mine-account");
        ContentServer.waitFor(main, () -> me.nameText.getText().toString().equals("User 1"));
        assertEquals(View.VISIBLE, me.headLayout.getVisibility());
        // No vouchers yet; the expected text is formatted from the same string resource, so the
        // check does not depend on the wording.
        assertEquals(main.getString(R.string.mi_me_voucher_number, "0"), me.coinCertificateText.getText().toString());
        // Fragment 0 of the main activity is the home page; its sign-in entrance should show while
        // the day's sign-in is still open.
        View entrance = ((SignHomeFragment) main.fragments.get(0)).rootView.findViewById(R.id.mi_ll_sign_pop);
        ContentServer.waitFor(main, () -> entrance.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, entrance.getVisibility());

        me.signButton.performClick();
        // The tap only records an intent; Robolectric does not start the activity, so the test
        // builds it from that intent.
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Waits until the sign data has arrived and the loading dialog is gone before tapping sign
        // in.
        ContentServer.waitFor(sign, () -> sign.signData != null && sign.loadingDialog == null);
        sign.signButton.performClick();
        // SignActivity finishes once the check-in is done and starts MiSignSucActivity, which is
        // built next.
        ContentServer.waitFor(sign, sign::isFinishing);
        MiSignSucActivity done = Robolectric.buildActivity(MiSignSucActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // "x1" is the number of vouchers the day's sign-in gives.
        assertEquals(app.getString(R.string.mi_me_voucher_get, "x1"), done.signSucText.getText().toString());

        // The wait below expects this pause and resume of the main activity to bring the new
        // voucher count in.
        controller.pause().resume();
        ContentServer.waitFor(main, () -> "1".equals(me.voucherQty));
        assertEquals(main.getString(R.string.mi_me_voucher_number, "1"), me.coinCertificateText.getText().toString());
        // Once the day's sign-in is done, the home page hides its entrance.
        assertEquals(View.GONE, entrance.getVisibility());

        me.coinCertificateText.performClick();
        VoucherActivity vouchers = Robolectric.buildActivity(VoucherActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The first exchange spends the single voucher.
        exchangeTheFirstTheme(vouchers);
        // Page 2 of the Mine pager holds the user's themes.
        me.viewPager.setCurrentItem(2);
        ContentServer.waitFor(main, () -> me.accountPage.themeAdapter != null && me.accountPage.themeAdapter.getItemCount() > 0);
        ThemeInfo received = (ThemeInfo) ((List<?>) me.accountPage.themeAdapter.context).get(0);
        assertEquals("Sunset Kiss", received.getName());
        // isReceive 1 marks the theme as received.
        assertEquals(1, received.isReceive);

        // A second exchange, with no voucher left, must fail.
        exchangeTheFirstTheme(vouchers);
        // The app's toast has its own layout, so the text is read from its mi_toast_msg view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.mi_toast_msg);
        assertEquals(app.getString(R.string.mi_me_voucher_exchange_fail), toast.getText().toString());
    }

    /** Runs after the test above, whose user is still signed in: logging out and in again keeps the VIP prompt's tap. */
    @Test
    public void theVipPromptStillOpensTheOfferAfterLoggingOutAndInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = main.viewPagerController;
        main.tabLayout.getTabAt(main.tabLayout.getTabCount() - 1).select();
        ContentServer.waitFor(main, () -> me.deviceUserInfoText != null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logging out asks for confirmation in a dialog, which is confirmed next.
        settings.loginExitView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mi_tv_login_out_confirm).performClick();
        me.deviceUserInfoText.performClick();
        // A second account, whose VIP state label the next wait expects to show.
        ContentServer.signIn(main, "vip-account");
        ContentServer.waitFor(main, () -> me.vipStateText.getVisibility() == View.VISIBLE);

        // Clears intents left over from signing in, so the next intent read is the one from this
        // tap.
        shadowOf(app).clearNextStartedActivities();
        me.vipStateText.performClick();
        assertEquals(SubVipActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks the first theme of the voucher dialog and confirms the exchange, until its wait dialog goes. */
    private static void exchangeTheFirstTheme(VoucherActivity vouchers) throws Exception {
        // The fast-voucher button of the first row opens a VoucherDialog.
        vouchers.recyclerView.getChildAt(0).findViewById(R.id.mi_me_fast_voucher).performClick();
        VoucherDialog dialog = (VoucherDialog) ShadowDialog.getLatestDialog();
        // The dialog's theme list fills in later, so the test waits for its first row.
        ContentServer.waitFor(vouchers, () -> dialog.materList.getChildCount() > 0);
        dialog.materList.getChildAt(0).performClick();
        dialog.confirmButton.performClick();
        // Confirming opens one more dialog, whose confirm button completes the exchange.
        ShadowDialog.getLatestDialog().findViewById(R.id.mi_tv_mater_confirm).performClick();
        // pendingTask.primary is the wait dialog; it closes once the exchange has been answered.
        ContentServer.waitFor(vouchers, () -> !((Dialog) vouchers.pendingTask.primary).isShowing());
    }
}
