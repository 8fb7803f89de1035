package subscription;

import com.android.billingclient.api.Purchase;

import app.log.Logger;
import app.prefs.UserInfoPrefs;
import app.themeicon.MyIconBaseApplication;

public final class SubscriptionManager {
    public static volatile SubscriptionManager instance;
    public boolean ready = false;

    public static SubscriptionManager getInstance() {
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
        return UserInfoPrefs.getInstance(MyIconBaseApplication.instance).getBoolean("key_sub_state", false);
    }

    public final void saveSubState(boolean bl, Purchase purchase) {
        Logger.debug("GoogleAuthManage", "" + bl);
        UserInfoPrefs.getInstance(MyIconBaseApplication.instance).putBoolean("key_sub_state", bl);
    }
}
