package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.RequiresApi;

import com.jaltatia.themeiconchanger.widget.tools.MWWidget2x2Provider;
import com.jaltatia.themeiconchanger.widget.tools.MWWidget4x2Provider;
import com.jaltatia.themeiconchanger.widget.tools.MWWidget4x4Provider;

/**
 * Runtime registration of the widget providers from Android 13 on, where a receiver registered in
 * code must say whether other apps may reach it. The widget updates and time broadcasts come from
 * the system, so the receivers are registered as exported.
 */
@RequiresApi(33)
public final class ReceiverCompat {

    private ReceiverCompat() {
    }

    /**
     * One typed entry point per provider. All three share the same registration.
     */
    public static void registerWidget2x2Receiver(Context context, MWWidget2x2Provider receiver, IntentFilter filter) {
        register(context, receiver, filter);
    }

    public static void registerWidget4x2Receiver(Context context, MWWidget4x2Provider receiver, IntentFilter filter) {
        register(context, receiver, filter);
    }

    public static void registerWidget4x4Receiver(Context context, MWWidget4x4Provider receiver, IntentFilter filter) {
        register(context, receiver, filter);
    }

    private static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // This three-argument overload exists from API 33 on. EXPORTED lets broadcasts from
        // outside the app reach the receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
