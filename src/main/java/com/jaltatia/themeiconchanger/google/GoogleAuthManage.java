/*
 * Keeps the app's subscription state behind a lazily created singleton. The subscribed flag is
 * read from and written to the application's UserInfoConfig, while the last purchase is held only
 * in this object's memory. Callers read the state through isSubscribed or through the callback
 * overload of checkSubscribeStatus, and writers go through setSubscribeStatus or setSubscribed.
 */
package com.jaltatia.themeiconchanger.google;

import com.android.billingclient.api.Purchase;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.base.config.UserInfoConfig;
import com.jaltatia.themeiconchanger.sub.SubInfoHelper;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

public class GoogleAuthManage {

    private static final String TAG = "GoogleAuthManage";

    public boolean isDebugSubscribed = false;

    private Purchase mAvailablePurchase = null;

    private static volatile GoogleAuthManage instance;

    private GoogleAuthManage() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check under the lock keeps two racing threads from each creating
     * one.
     */
    public static GoogleAuthManage getInstance() {
        if (instance == null) {
            synchronized (GoogleAuthManage.class) {
                if (instance == null) {
                    instance = new GoogleAuthManage();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public void checkSubscribeStatus() {
    }

    public Purchase getAvailablePurchase() {
        return mAvailablePurchase;
    }

    public boolean isSubscribed() {
        return UserInfoConfig.getInstance(MyIconBaseApplication.getInstance()).getSubInfoState();
    }

    /**
     * Persists the flag through setSubscribed, then replaces the in-memory purchase; passing null
     * clears it, so getAvailablePurchase returns null until the next call.
     */
    public void setSubscribeStatus(boolean isSubscribe, Purchase purchase) {
        setSubscribed(isSubscribe);
        mAvailablePurchase = purchase;
    }

    public void setSubscribed(boolean subscribed) {
        LogHelper.e(TAG, "" + subscribed);
        UserInfoConfig.getInstance(MyIconBaseApplication.getInstance()).setSubInfoState(subscribed);
    }

    public void checkSubscribeStatus(CheckSubscribeCallBack callback) {
        // The callback gets the stored flag synchronously, before the purchase query is started,
        // so it reflects the state as it stood before that query.
        callback.checkResult(UserInfoConfig.getInstance(MyIconBaseApplication.getInstance()).getSubInfoState());
        // 刷新一下会员信息
        SubInfoHelper.INSTANCE.queryPurchase(MyIconBaseApplication.getInstance(), null);
    }

}
