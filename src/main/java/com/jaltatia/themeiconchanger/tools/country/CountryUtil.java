/*
 * Decides whether the device is in the Chinese mainland. It first reads the network operator
 * string from TelephonyManager, which debug-log builds can override with DebugConfig's op value.
 * If that string is non-empty and all digits, the answer depends only on whether it starts with a
 * ChineseMainland code. Otherwise the answer comes from comparing the system locale's country with
 * that of Locale.SIMPLIFIED_CHINESE. Any failure while reading the operator yields null, which
 * sends the check to the locale fallback.
 */
package com.jaltatia.themeiconchanger.tools.country;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jaltatia.themeiconchanger.BuildConfig;
import com.jaltatia.themeiconchanger.debug.DebugConfig;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.util.Locale;
import java.util.regex.Pattern;

public class CountryUtil {
    private static final String TAG = "CountryUtil";
    private static final String MCC_PATTERN = "^\\d+$";

    /**
     * whether in Chinese Mainland
     */
    public static boolean isChineseMainland(Context context) {
        String mcc = getNetworkOperator(context.getApplicationContext());
        LogHelper.i(TAG, "mcc = " + mcc);

        /**
         * 运营商判断优先 => 系统语言判断次之
         */
        if (!TextUtils.isEmpty(mcc) && isOperatorValid(mcc)) {
            ChineseMainland[] values = ChineseMainland.values();
            for (ChineseMainland item : values) {
                // Prefix match, so a full operator string such as "46011" matches on its first
                // three digits "460".
                if (mcc.startsWith(item.getMcc())) {
                    return true;
                }
            }

            // no any matched
            return false;
        } else {
            // no valid operator

            /**
             * 系统语言判断是否为中国大陆地区
             */
            Locale systemLocale = LanguageUtils.getSystemLocale();
            // A null locale falls through to the final false.
            if (systemLocale != null) {
                LogHelper.i(TAG, "systemLocale = " + systemLocale);
                // Locale.SIMPLIFIED_CHINESE has country "CN", so a locale such as zh_CN or en_CN
                // gives true, and zh_TW gives false.
                return TextUtils.equals(
                        systemLocale.getCountry(),
                        Locale.SIMPLIFIED_CHINESE.getCountry()
                );
            }
        }

        return false;
    }

    /**
     * check whether the operator consists of digits only
     */
    private static boolean isOperatorValid(String mcc) {
        // Pattern.matches needs the whole string to match, so "460a" fails; an empty string never
        // gets here because of the isEmpty check.
        return Pattern.matches(MCC_PATTERN, mcc);
    }

    public static String getNetworkOperator(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = null;

            if (telephonyManager != null) {
                networkOperator = telephonyManager.getNetworkOperator();
            }

            // The debug override applies only when BuildConfig.DEBUG_LOG is set.
            if (BuildConfig.DEBUG_LOG) {
                String op = DebugConfig.getInstance(context).getOp();
                LogHelper.i(TAG, "debug input network operator:" + op);

                if (!TextUtils.isEmpty(op)) {
                    // just use the first three char as mcc operator
                    try {
                        // An op shorter than three characters throws here; the exception is caught
                        // and the TelephonyManager value is kept.
                        networkOperator = op.substring(0, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            LogHelper.i(TAG, "current mcc:" + networkOperator);

            return networkOperator;
        } catch (Exception e) {
            // Null here makes isChineseMainland fall back to the locale check.
            return null;
        }
    }

}
