/*
 * Keeps the app alive in the background by binding to this service and then running it as a
 * foreground service with a shared notification. bindNotifyService binds the application context
 * with BIND_AUTO_CREATE, and once the service is connected, the LocalBinder hands back the service
 * instance to promoteToForeground. That method starts the service, which runs onStartCommand and
 * sets the shared ForegroundState flag, and then calls startForeground. onDestroy clears that flag
 * again.
 */
package com.jaltatia.themeiconchanger.widget;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.AndroidRuntimeException;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.shared.core.widget.notify.ForegroundState;
import app.shared.core.widget.notify.NotificationProvider;

import java.util.ArrayList;
import java.util.List;

// Service that is bound and then promoted to the foreground with a notification
public class WidgetNotifyService extends Service {
    public LocalBinder binder = new LocalBinder();
    /**
     * Both lists stay null until the first connection and are cleared before each add, so together
     * they hold only the latest connection and binder.
     */
    public static List<ServiceConnection> serviceConnections;
    public static List<IBinder> binders;

    public static void promoteToForeground(WidgetNotifyService wallpaperService) {
        // On Android O and later, a service started this way must call startForeground shortly
        // afterwards, which the code below does.
        ContextCompat.startForegroundService(wallpaperService, new Intent(wallpaperService, WidgetNotifyService.class));
        Context applicationContext = wallpaperService.getApplicationContext();
        // Double-checked lazy creation, so concurrent callers share one NotificationProvider.
        if (NotificationProvider.instance == null) {
            synchronized (NotificationProvider.class) {
                if (NotificationProvider.instance == null) {
                    NotificationProvider.instance = new NotificationProvider(applicationContext.getApplicationContext());
                }
            }
        }
        NotificationProvider provider = NotificationProvider.instance;
        // 4609 is the foreground notification id
        Pair<Integer, Notification> pair = Pair.create(4609, provider.notification);
        if (pair != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From N onward, an AndroidRuntimeException thrown here is swallowed so the
                // connection callback does not crash; on older versions it propagates.
                try {
                    wallpaperService.startForeground(pair.first, pair.second);
                } catch (AndroidRuntimeException ex) {
                }
            } else {
                wallpaperService.startForeground(pair.first, pair.second);
            }
        }
    }

    public static void bindNotifyService(Context context) {
        // On O and later, nothing is bound while notifications are disabled, so no foreground
        // service is started.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            if (!areNotificationsEnabled) {
                return;
            }
        }
        // Binding through the application context keeps the connection from depending on the
        // caller's lifecycle.
        context = context.getApplicationContext();
        Intent intent = new Intent(context, WidgetNotifyService.class);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

                if(iBinder instanceof LocalBinder) {
                    promoteToForeground(((LocalBinder) iBinder).getService());
                    if(serviceConnections == null) {
                        serviceConnections = new ArrayList<>();
                    }
                    if(binders == null) {
                        binders = new ArrayList<>();
                    }
                    binders.clear();
                    binders.add(iBinder);
                    serviceConnections.clear();
                    serviceConnections.add(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        // BIND_AUTO_CREATE creates the service if needed, after which onServiceConnected receives
        // the LocalBinder.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ForegroundState.getInstance().foreground = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ForegroundState.getInstance().foreground = true;
        // START_STICKY asks the system to recreate the service after it is killed, which sets the
        // flag to true again.
        return START_STICKY;
    }

    public class LocalBinder extends Binder {
        public WidgetNotifyService getService() {
            return WidgetNotifyService.this;
        }
    }
}
