/*
 * Robolectric tests of AdjustStore's preference-backed storage. setUp assigns AdjustCore's static
 * application and config before each test. The tests either write through the store and read the
 * raw preferences back, or seed raw JSON and parse it through the store, so both the storage keys
 * and the JSON field names are checked.
 */
package adjust.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaltatia.themeiconchanger.tools.HashUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reporting module's store: a stored ARPU task reads back under the names InitConfigManager
 * uses, event flags stick, and the init config parses with the keys the server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustStoreTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AdjustCore.application = app;
        AdjustCore.config = new BillingFlowParamsBuilder(app);
    }

    @Test
    public void pendingEventReadsBackAsStored() throws Exception {
        PendingEvent event = new PendingEvent();
        event.type = "event";
        event.eventName = "xh_purchase";
        event.nextIndex = 60;
        event.currentTime = 1234L;
        AdjustStore.savePendingEvent(event);

        // The saved event is read straight from the preferences under "k_apsy", which checks the
        // storage key as well as the JSON round trip.
        String json = AdjustStore.prefs.prefs.getString("k_apsy", null);
        PendingEvent read = PendingEvent.fromJson(new JSONObject(json));
        assertEquals("event", read.type);
        assertEquals("xh_purchase", read.eventName);
        assertEquals(60, read.nextIndex);
        assertEquals(1234L, read.currentTime);
    }

    @Test
    public void eventFlagsStick() {
        // The flag must start unset, which needs a preference store that no earlier test has
        // written.
        assertFalse(AdjustStore.isEventHappened("xh_test_event"));
        AdjustStore.markEventHappened("xh_test_event");
        assertTrue(AdjustStore.isEventHappened("xh_test_event"));
    }

    @Test
    public void initConfigParsesTheServerKeys() throws Exception {
        // Raw JSON is seeded under "k_icfg", so loadInitConfig is checked against the server's key
        // names, for example "googlev3" being read into googlePlayV3.
        AdjustStore.prefs.prefs.edit().putString("k_icfg",
                "{\"app_key\":\"k1\",\"init\":\"xh_start\",\"init_type\":\"arpu\",\"googlev3\":1}").apply();
        InitConfig config = AdjustStore.loadInitConfig();
        assertEquals("k1", config.appKey);
        assertEquals("xh_start", config.init);
        assertEquals("arpu", config.initType);
        assertEquals(1, config.googlePlayV3);
    }

    @Test
    public void classNameHashesAreStableAndDistinct() {
        // Equal inputs must hash equally, while "a.B" and "a.C", which differ in one character,
        // must give different hashes.
        assertEquals(HashUtil.computeLongHash("a.B"), HashUtil.computeLongHash("a.B"));
        assertNotEquals(HashUtil.computeLongHash("a.B"), HashUtil.computeLongHash("a.C"));
    }
}
