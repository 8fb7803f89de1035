package com.jaltatia.themeiconchanger.base.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-device state: the server's device user id, whether the device is bound to an account, and
 * whether the offer dialog was shown.
 */
public class DeviceInfoConfig extends MyIconSharedPrefs {

    private static final String SP_NAME = "mi_device_info";
    private static final String KEY_DEVICE_BIND_STATE = "mi_device_bind_state";
    private static final String KEY_DEVICE_USER_ID = "mi_device_user_id";
    private static final String KEY_OFFER_DIALOG = "key_offer_dialog";

    /**
     * volatile so the double-checked locking in getInstance() never hands out a half-built
     * instance.
     */
    private static volatile DeviceInfoConfig sInstance;

    private final Context mContext;

    private DeviceInfoConfig(Context context) {
        // The application context keeps the singleton from holding an Activity.
        Context appContext = context.getApplicationContext();
        mContext = appContext != null ? appContext : context;
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static DeviceInfoConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DeviceInfoConfig.class) {
                if (sInstance == null) {
                    sInstance = new DeviceInfoConfig(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public SharedPreferences initSharedPreferences() {
        // The base class calls this on first use, after the constructor has set mContext.
        return getMMKVSharedPreference(mContext, SP_NAME, true);
    }

    public boolean getDeviceBindState() {
        // False when nothing has been stored under this key.
        return getBoolean(KEY_DEVICE_BIND_STATE, false);
    }

    /** Null until the device user info has been fetched and stored. */
    public String getDeviceUserId() {
        return getString(KEY_DEVICE_USER_ID, null);
    }

    public boolean getOfferDialogState() {
        return getBoolean(KEY_OFFER_DIALOG, false);
    }

    public void setOfferDialogState(boolean shown) {
        putBoolean(KEY_OFFER_DIALOG, shown);
    }
}
