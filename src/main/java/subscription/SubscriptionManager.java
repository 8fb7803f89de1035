/*
 * Holds the user's subscription state as a boolean in UserInfoPrefs under "key_sub_state":
 * isSubscribed reads it and returns false when it was never saved, and saveSubState logs the flag
 * and overwrites it.
 */
package subscription;

import com.android.billingclient.api.Purchase;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.prefs.UserInfoPrefs;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;

public final class SubscriptionManager {
    public static volatile SubscriptionManager instance;
    public boolean ready = false;

    public static SubscriptionManager getInstance() {
        // Double-checked locking on the volatile field creates at most one instance, even when
        // threads race on first use.
        if (instance == null) {
            synchronized (SubscriptionManager.class) {
                if (instance == null) {
                    instance = new SubscriptionManager();
                }
            }
        }
        return instance;
    }

    public static boolean isSubscribed() {
        return UserInfoPrefs.getInstance(MyIconBaseApplication.getInstance()).getBoolean("key_sub_state", false);
    }

    public final void saveSubState(boolean bl, Purchase purchase) {
        LogHelper.debug("GoogleAuthManage", "" + bl);
        UserInfoPrefs.getInstance(MyIconBaseApplication.getInstance()).putBoolean("key_sub_state", bl);
    }
}
