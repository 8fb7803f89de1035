/*
 * Starts the core with the given application and builder, then hooks ad revenue reporting into
 * FunAdSdk when that library is present at runtime.
 */
package adjust.init;

import android.app.Application;
import android.util.Log;

import com.fun.ad.sdk.FunAdSdk;

public abstract class AdRevenueInitializer {

    public static void initialize(Application application, BillingFlowParamsBuilder builder) {
        AdjustCore.init(application, builder);

        boolean googlev3Enable = false;
        try {
            // Both classes are probed by reflection first, so an app without the library only logs
            // an error instead of failing at the setRevenueCallback call.
            Class.forName( "com.fun.ad.sdk.FunAdSdk" );
            Class.forName( "com.fun.ad.sdk.FunAdRevenueCallback" );
            googlev3Enable = true;
        } catch( ClassNotFoundException ex ) {
            Log.e( "Adjust_Sdk", "not support google v3" );
        }
        if( googlev3Enable ) {
            FunAdSdk.setRevenueCallback( new RevenueCallback() );
        }
    }
}
