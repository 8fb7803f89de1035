package adjust.init;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.fun.ad.sdk.FunAdRevenueCallback;

/**
 * Passes the revenue of each ad the Fun ad SDK shows on to Adjust as publisher ad revenue.
 * AdRevenueInitializer registers it only when the Fun ad SDK classes are present.
 */
public final class RevenueCallback implements FunAdRevenueCallback {

    @Override
    public void onAdRevenue(String adNetwork, double revenue, String currency) {
        AdjustAdRevenue adRevenue = new AdjustAdRevenue(AdjustConfig.AD_REVENUE_SOURCE_PUBLISHER);
        adRevenue.setRevenue(revenue, currency);
        adRevenue.setAdRevenueNetwork(adNetwork);
        Adjust.trackAdRevenue(adRevenue);
    }
}
