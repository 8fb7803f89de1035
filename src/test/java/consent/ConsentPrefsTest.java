/*
 * Robolectric tests drive the real consent classes. Each test sets the JVM default locale, and the
 * saved locale is put back after it, so the tests can run in any order. The rotation test sets
 * ConsentActivity's static pending callback and layout before it builds the page.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.gdpr.ConsentConfig;
import com.jaltatia.themeiconchanger.gdpr.ui.ConsentActivity;
import com.jaltatia.themeiconchanger.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.imageimport.CallbackAdapter;

/**
 * The consent region check and the consent page's callback path: a user outside the consent
 * region, or one who already agreed, is let through at once without the page, and a rotated page
 * still settles the waiting splash.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentPrefsTest {
    /**
     * Captured when the test instance is built, before any test body changes the default locale.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Without this, a test's locale would leak into later tests in the same JVM.
        Locale.setDefault(saved);
    }

    @Test
    public void regionFollowsTheDefaultLocaleWithoutSim() {
        Application app = RuntimeEnvironment.getApplication();
        Locale.setDefault(Locale.GERMANY);
        // The test expects a German default locale to fall inside the consent region and a US one
        // to fall outside it.
        assertTrue(ConsentPrefs.needsConsent(app));
        Locale.setDefault(Locale.US);
        assertFalse(ConsentPrefs.needsConsent(app));
    }

    @Test
    public void agreedUserIsLetThroughWithoutThePage() {
        Application app = RuntimeEnvironment.getApplication();
        Locale.setDefault(Locale.FRANCE);
        // Agreement is stored before the call, so the page is skipped.
        ConsentConfig.setUserAgreePrivacy(app, true);
        List<Boolean> results = new ArrayList<>();
        ConsentActivity.tryStartConsentPage(app, true, R.layout.gdpr_activity_consent_custom, "about:blank", results::add);
        // The list records every callback call, and it is checked right after the call returns.
        // One entry therefore means exactly one answer, given synchronously.
        assertEquals(1, results.size());
        assertTrue(results.get(0));
    }

    @Test
    public void refusalAfterRotationStillFinishesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        ConsentActivity.pendingConsent = new CallbackAdapter(splash, 13);
        ConsentActivity.contentLayout = R.layout.gdpr_activity_consent_custom;
        // recreate() destroys and rebuilds the activity, as a rotation does. The new instance must
        // still reach the static pending callback.
        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class).setup().recreate().get();
        // Going back on the page is the refusal. The splash must still be told and finish.
        consent.onBackPressed();
        assertTrue(splash.isFinishing());
    }
}
