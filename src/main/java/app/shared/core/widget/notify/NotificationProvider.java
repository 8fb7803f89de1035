/*
 * Builds the foreground notification entirely in the constructor. On API 26 and later it first
 * makes sure the channel exists, then wraps a launch of the splash screen in a pending intent, and
 * builds an ongoing, low-priority notification on that channel. Callers read the finished
 * notification from the public field.
 */
package app.shared.core.widget.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.splash.SplashActivity;

/**
 * Holds the one notification WidgetNotifyService shows while it runs in the foreground. It is
 * built once, on a low-importance channel of its own, and opens the app when tapped. The single
 * instance is created by WidgetNotifyService (double-checked on this class).
 */
public final class NotificationProvider {

    /**
     * Whether the channel exists is checked by this id, so a new id creates a second channel next
     * to the old one.
     */
    public static final String CHANNEL_ID = "mw_widget_notify";

    /**
     * Volatile, so a thread that reads a non-null instance also sees its fully built notification.
     */
    public static volatile NotificationProvider instance;

    public final Notification notification;

    public NotificationProvider(Context context) {
        // Notification channels exist only from API 26; on older versions the builder ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when absent, so a user's changes to an existing channel
            // are left alone; a null manager skips channel setup entirely.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.mw_widget_notify_channel), NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(false);
                manager.createNotificationChannel(channel);
            }
        }
        Intent intent = new Intent(context, SplashActivity.class);
        // Needed to start an activity from outside an activity context, as a notification tap
        // does.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required for apps targeting Android 12 or later; FLAG_UPDATE_CURRENT
        // makes a matching earlier pending intent take this intent's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Ongoing stops the user from swiping it away; PRIORITY_LOW sets the importance on
        // versions before channels.
        notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.mw_notify_small_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.mw_widget_notify_text))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }
}
