/*
 * Handles the Play install referrer connection for InitConfigManager. On OK it stores the referrer
 * in preferences under k_gginref. On SERVICE_DISCONNECTED it counts the attempt, drops the client
 * and starts a new connection. On any other code it stores a reason string under k_gginrsn. The OK
 * and failure paths close the client, clear owner.referrerClient and cancel the posted
 * fallbackTask, then run it directly, so the fallback proceeds now instead of waiting for the
 * posted copy.
 */
package adjust.init;

import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public final class ReferrerCallback implements InstallReferrerStateListener {
    /**
     * Shares referrerClient, mainHandler, fallbackTask and referrerRetryCount with the owner, and
     * writes referrerClient and referrerRetryCount.
     */
    public final InitConfigManager owner;
    
    public ReferrerCallback(InitConfigManager configManager) {
        owner = configManager;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch( responseCode ) {
            case InstallReferrerClient.InstallReferrerResponse.OK: {
                InstallReferrerClient referrerClient = owner.referrerClient;
                if( referrerClient != null ) {
                    try {
                        // A RemoteException is only printed; the client is still closed and the
                        // fallback still runs below.
                        ReferrerDetails referrerDetails = referrerClient.getInstallReferrer();
                        String referrer = referrerDetails.getInstallReferrer();
                        
                        AdjustStore.prefs.prefs.edit().putString( "k_gginref", referrer ).apply();
                        Log.e( "Adjust_Sdk", "google install referrer success , " + referrer );
                    } catch( RemoteException e ) {
                        e.printStackTrace();
                    }
                    
                }
                referrerClient = owner.referrerClient;
                if( referrerClient != null ) {
                    referrerClient.endConnection();
                    owner.referrerClient = null;
                }
                owner.mainHandler.removeCallbacks( owner.fallbackTask );
                break;
            }
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED: {
                // 服务中断，重新连接
                Log.e( "Adjust_Sdk", "google install referrer fail by disconnected, retry" );
                // Incremented before reconnecting; this handler itself sets no limit on
                // reconnects.
                owner.referrerRetryCount++;
                InstallReferrerClient referrerClient = owner.referrerClient;
                if( referrerClient != null ) {
                    referrerClient.endConnection();
                    owner.referrerClient = null;
                }
                owner.startInstallReferrer();
                // Returns before the fallbackTask.run() at the end, so a reconnect does not
                // trigger the fallback and leaves the posted fallbackTask in place.
                return;
            }
            default: {
                String reason;
                switch( responseCode ) {
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE: {
                        reason = "service_unavailable";
                        break;
                    }
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED: {
                        reason = "feature_not_supported";
                        break;
                    }
                    case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR: {
                        reason = "developer_error";
                        break;
                    }
                    case InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR: {
                        reason = "permission_error";
                        break;
                    }
                    default: {
                        // Codes not listed above store an empty reason.
                        reason = "";
                    }
                }
                Log.e( "Adjust_Sdk", "google install referrer fail , fail reason = " + reason );
                AdjustStore.prefs.prefs.edit().putString( "k_gginrsn", reason ).apply();
                InstallReferrerClient referrerClient = owner.referrerClient;
                if (referrerClient != null) {
                    referrerClient.endConnection();
                    owner.referrerClient = null;
                }
                owner.mainHandler.removeCallbacks( owner.fallbackTask );
                break;
            }
        }
        // Runs synchronously for OK and failure codes; together with the removeCallbacks above,
        // this makes the fallback run once, right now, instead of later.
        owner.fallbackTask.run();
    }
}
