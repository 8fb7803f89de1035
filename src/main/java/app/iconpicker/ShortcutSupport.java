/*
 * Holds what shortcut installation needs: the application context, an index-selection listener,
 * and two helpers created with this object. canInstallShortcut returns true only when the device
 * model's name equals one fixed string and its check of the launcher INSTALL_SHORTCUT permission
 * returns 1. On any other device it returns false.
 */
package app.iconpicker;

import android.content.Context;
import android.text.TextUtils;

import app.ui.EventHandler;
import com.jaltatia.themeiconchanger.base.deviceadapt.IDeviceModel;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;

public final class ShortcutSupport {

    public final Context appContext;
    public final OnIndexSelectedListener listener;

    public final EventHandler launcherHelper = new EventHandler(this, 3);
    public final MultiReceiver shortcutInstaller = new MultiReceiver(this);

    public ShortcutSupport(Context c, OnIndexSelectedListener l) {
        appContext = c.getApplicationContext();
        listener = l;
    }

    public static boolean canInstallShortcut(Context context) {
        IDeviceModel channelManager = DeviceModelManager.getModel();
        if (TextUtils.equals(channelManager.getDeviceName(), "vivo")) {
            int p = DeviceModelManager.getModel().checkPermission(context, "com.android.launcher.permission.INSTALL_SHORTCUT");
            return p == 1;
        }
        return false;
    }

}
