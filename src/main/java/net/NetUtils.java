package net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.base.applovin.ad.utils.AdManager;
import com.base.applovin.ad.utils.PlacementHelper;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;
import com.jaltatia.themeiconchanger.tools.NetworkHelper;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;



import adjust.init.AdjustCore;
import adjust.init.AdjustStore;
import advert.config.AdAttributeCache;
import advert.config.AdPlacement;
import subscription.SubscriptionManager;

/**
 * Ad placement checks over the attributes held in AdAttributeCache, and the request helpers of the
 * attribution config client.
 */
public final class NetUtils {

    private NetUtils() {
    }

    /**
     * Whether an ad of this placement may be loaded now: the ad SDK is initialized, the user is not
     * subscribed, the placement's switch is on, the network is connected and the placement is out
     * of its protect period. The checks run in this order and stop at the first that fails, and
     * only that reason is logged under tag.
     */
    public static boolean isAdEnabled(String tag, AdPlacement placement) {
        // The attribute is read once, before the checks; the switch and protect checks both use
        // this same instance.
        MIAdAttribute attribute = AdAttributeCache.getInstance().getAttribute(placement);
        if (!AdManager.isAdSdkInit()) {
            LogHelper.e(tag, "No Load: Sdk No Init");
            return false;
        }
        if (SubscriptionManager.isSubscribed()) {
            LogHelper.e(tag, "No Load: Has Subscribed To");
            return false;
        }
        if (!attribute.isShow()) {
            LogHelper.e(tag, "No Load: Switch off");
            return false;
        }
        if (!NetworkHelper.isNetworkConnected(MyIconBaseApplication.getInstance())) {
            LogHelper.e(tag, "No Load: No network");
            return false;
        }
        // The protect period counts from the first app start; the check only reads the
        // attribute's protect time, so it serves the cached attribute as well.
        if (MIAdAttrManager.getInstance().isInProtect(attribute)) {
            LogHelper.e(tag, "No Load: in protect");
            return false;
        }
        return true;
    }

    /**
     * The report placement name of the placement, as PlacementHelper gives it for the ad type of
     * the same name.
     */
    public static String placement(AdPlacement placement) {
        // valueOf throws IllegalArgumentException when AdType has no constant of the same name, so
        // each AdPlacement needs a matching AdType constant.
        return PlacementHelper.getPlacement(MIAdAttrManager.AdType.valueOf(placement.name()));
    }

    /**
     * The count stored under "k_ehpct_" + name in the attribution preferences, 0 when none is
     * stored yet; the config managers write these counters under the same prefix.
     */
    public static int getInt(String name) {
        // The prefix must stay the one the config managers write under, or every read falls back
        // to 0.
        return AdjustStore.prefs.prefs.getInt("k_ehpct_" + name, 0);
    }

    /**
     * Adds the package name ("pkg") and the current time in milliseconds ("ts") to the url's
     * query, the shared parameters that NewRetrofitClient's interceptor adds to its requests too.
     */
    public static String signUrl(Context context, String url) {
        // Existing query parameters are kept and the new values are encoded, e.g. "…/p?a=1"
        // becomes "…/p?a=1&pkg=<package>&ts=<millis>". Because of ts, two signed urls are never
        // equal across milliseconds.
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("pkg", context.getPackageName())
                .appendQueryParameter("ts", String.valueOf(System.currentTimeMillis()));
        return builder.build().toString();
    }
}
