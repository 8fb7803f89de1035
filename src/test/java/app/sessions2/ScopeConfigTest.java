/*
 * Checks ScopeConfig's static converters and factories one call at a time. Each test passes a
 * value in, then reads it back or checks the type or identity of what comes out, and no state is
 * shared between tests. Runs under Robolectric at SDK 35.
 */
package app.sessions2;


import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtra;
import com.jaltatia.themeiconchanger.widget.edit.color.ShadowLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayDeque;
import java.util.Date;
import java.util.TreeMap;
import java.util.TreeSet;

import app.widget.template.WidgetLayout;
import widget.suit.WidgetCallback;

import static org.junit.Assert.*;

/**
 * ScopeConfig's jobs: the widget database's converters (extra and shadow JSON, dates), the suit
 * renderer made for a fixed-suit preset, and the Gson default collections by type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ScopeConfigTest {

    @Test
    public void widgetExtraSurvivesTheJsonRoundTrip() {
        // Only image1 is set, so the round trip proves that this one field survives being turned
        // into a string and parsed back. No other field is checked.
        WidgetExtra extra = new WidgetExtra();
        extra.setImage1("file:///sdcard/a.png");
        String json = ScopeConfig.fromWidgetExtra(extra);
        assertEquals("file:///sdcard/a.png", ScopeConfig.toWidgetExtra(json).getImage1());
        // A null extra is stored as a default one; broken JSON reads back as a default one.
        assertNotNull(ScopeConfig.toWidgetExtra(ScopeConfig.fromWidgetExtra(null)));
        assertNotNull(ScopeConfig.toWidgetExtra("{not json"));
    }

    @Test
    public void emptyOrBrokenShadowIsNone() {
        // Both a blank input and a truncated JSON array must give the shared NONE instance.
        // assertSame checks that it is the same object, not just an equal one.
        assertSame(ShadowLayer.NONE, ScopeConfig.toShadowLayer(""));
        assertSame(ShadowLayer.NONE, ScopeConfig.toShadowLayer("[1,"));
    }

    @Test
    public void datesAreStoredAsMillis() {
        // A null date is stored as 0 rather than throwing. 1234 ms goes out and comes back
        // unchanged in both directions.
        assertEquals(0L, ScopeConfig.dateToTimestamp(null));
        assertEquals(1234L, ScopeConfig.dateToTimestamp(new Date(1234L)));
        assertEquals(new Date(1234L), ScopeConfig.timestampToDate(1234L));
    }

    @Test
    public void onlyTheFixedSuitGetsASuitRenderer() {
        // assertSame on layouts shows that the renderer keeps the very layout passed in. The Clock
        // call gets null for the same layout, so the widget type alone decides whether a renderer
        // is made.
        WidgetCallback suit = ScopeConfig.createWidgetData(WidgetType.Suit_FIXED, WidgetLayout.SUIT_FIXED_1);
        assertNotNull(suit);
        assertSame(WidgetLayout.SUIT_FIXED_1, suit.layouts);
        assertNotNull(suit.styleHolder);
        assertNull(ScopeConfig.createWidgetData(WidgetType.Clock, WidgetLayout.SUIT_FIXED_1));
    }

    @Test
    public void styleIdsMapBackToTheirLayout() {
        assertSame(WidgetLayout.SUIT_FIXED_1, ScopeConfig.styleOf(WidgetLayout.SUIT_FIXED_1.id));
    }

    @Test
    public void defaultCollectionsByType() {
        // The int given to the constructor picks the collection class that construct returns: 1
        // gives a TreeSet, 2 an ArrayDeque and 4 a TreeMap. Only the concrete type is asserted.
        assertTrue(new ScopeConfig(1).construct() instanceof TreeSet);
        assertTrue(new ScopeConfig(2).construct() instanceof ArrayDeque);
        assertTrue(new ScopeConfig(4).construct() instanceof TreeMap);
    }
}
