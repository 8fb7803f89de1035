/*
 * Robolectric test of the receiver that handles a launcher's result for one pinned icon. It builds
 * a ShortcutHelper whose results go into a list and registers an InstallResultReceiver for that
 * helper on the local broadcast manager under one action. It then sends the receiver a broadcast
 * carrying a callback intent with that action. After the main looper runs, it checks the success
 * toast's text and the single SUCCESS result. A repeated broadcast must add nothing.
 */
package com.jaltatia.themeiconchanger.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.InstallResultReceiver;
import com.jaltatia.themeiconchanger.icon.ShortcutHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleIconShortcutReceiverTest {

    /**
     * The launcher's pin result reaches the receiver: it shows the success toast and relays the
     * callback intent locally to the InstallResultReceiver a ShortcutHelper waits with, whose
     * callback then gets SUCCESS.
     */
    @Test
    public void pinResultShowsSuccessAndConfirmsTheWaitingHelper() {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> results = new ArrayList<>();
        // results::add makes the helper's callback append each result code, so the list records
        // how often and with what the helper was told.
        ShortcutHelper helper = new ShortcutHelper(app, results::add);
        // The same string is the callback intent's action and the local filter's action, so only a
        // relay of this callback matches this registration.
        String action = "com.jaltatia.themeiconchanger.icon.INSTALL_SHORTCUT_1";
        Intent callback = new Intent(app, InstallResultReceiver.class).setAction(action);
        // Registered before the broadcast is sent, so the relayed callback has a receiver waiting
        // when the looper runs.
        LocalBroadcastManager.getInstance(app).registerReceiver(new InstallResultReceiver(helper), new IntentFilter(action));

        Intent pinResult = new Intent(app, SingleIconShortcutReceiver.class)
                .putExtra("extra_from", "from_detail")
                .putExtra("callback_intent", callback);
        app.sendBroadcast(pinResult);
        shadowOf(Looper.getMainLooper()).idle();

        Toast toast = ShadowToast.getLatestToast();
        // The toast carries a custom view, so its text is read from the mi_toast_msg view inside
        // it.
        TextView msg = toast.getView().findViewById(R.id.mi_toast_msg);
        assertEquals(app.getString(R.string.mi_set_success), msg.getText().toString());
        assertEquals(List.of(ShortcutHelper.SUCCESS), results);

        // The receiver unregistered itself: a second confirmation is not delivered.
        app.sendBroadcast(pinResult);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
    }
}
