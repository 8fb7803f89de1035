/*
 * Robolectric test of the receiver the launcher calls back when a theme shortcut is pinned. It
 * seeds the shared shortcut queue with one icon item and puts an icon pack screen's store listener
 * into the shared cache under icon_pack. It then sends the receiver a broadcast and runs the main
 * looper. It checks the success toast, the screen's loading flag and that the queue empties. A
 * second broadcast must leave the toast count at one.
 */
package com.jaltatia.themeiconchanger.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import app.iconpack.IconItem;
import app.theme.widget.ProductDetailsParamsBuilder;
import cache.SharedCache;

@RunWith(RobolectricTestRunner.class)
public class ThemeIconPackShortcutReceiverTest {

    /**
     * The launcher's pin confirmation goes on with the queue of theme shortcuts (here the queue's
     * only entry was already tried, so the walk ends and the queue is cleared) and, while the icon
     * pack screen is up, shows the success toast once.
     */
    @Test
    public void pinConfirmationAdvancesTheQueueAndToastsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProductDetailsParamsBuilder queue = ProductDetailsParamsBuilder.getInstance();
        // The size check just after confirms the queue holds only this item before the receiver
        // runs.
        queue.resetAndStart(app, Collections.singletonList(new IconItem("/nowhere/unknown_theme", 0)));
        assertEquals(1, ((List) queue.primary).size());
        MainFragment iconPackScreen = new MainFragment();
        // The loading flag asserted below is read from this screen, whose listener the cache now
        // holds.
        SharedCache.getInstance().map.put("icon_pack", iconPackScreen.storeListener);

        Intent confirmation = new Intent(app, ThemeIconPackShortcutReceiver.class);
        app.sendBroadcast(confirmation);
        shadowOf(Looper.getMainLooper()).idle();

        TextView msg = ShadowToast.getLatestToast().getView().findViewById(R.id.mi_toast_msg);
        assertEquals(app.getString(R.string.mi_set_success), msg.getText().toString());
        assertTrue(iconPackScreen.loading);
        // The queue may empty after the looper idle above, so this polls up to 100 times at 20 ms,
        // about two seconds.
        for (int i = 0; i < 100 && !((List) queue.primary).isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(((List) queue.primary).isEmpty());

        app.sendBroadcast(confirmation);
        shadowOf(Looper.getMainLooper()).idle();
        // Counts every toast in this test, so 1 means the second confirmation showed none.
        assertEquals(1, ShadowToast.shownToastCount());
        // Removed so later tests do not find this screen's listener in the cache.
        SharedCache.getInstance().map.remove("icon_pack");
    }
}
