package com.jaltatia.themeiconchanger.tools;

/**
 * Whether the user is in mainland China as far as the content server is concerned: set by
 * ServerDataHelper.checkCountry from the server's answer, or from the device language when the
 * server cannot be asked. False until then.
 */
public class CountryUtil {

    /**
     * volatile so the double-checked lock never hands out a half-built instance.
     */
    private static volatile CountryUtil sInstance;

    /**
     * volatile so a write from one thread is seen by readers on others without locking. The field
     * is public, so it can also be set directly.
     */
    public volatile boolean isChina;

    private CountryUtil() {
    }

    public static CountryUtil getInstance() {
        if (sInstance == null) {
            synchronized (CountryUtil.class) {
                if (sInstance == null) {
                    sInstance = new CountryUtil();
                }
            }
        }
        return sInstance;
    }

    public void setIsChina(boolean isChina) {
        this.isChina = isChina;
    }
}
