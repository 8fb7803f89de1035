/*
 * Tracks network state in two static flags and offers a separate one-off connectivity check. On
 * Android Q and later, registerNetworkState registers an AkuNetworkCallback with the
 * ConnectivityManager. The callback sets isNetWorkAvailable when a network is gained or lost, and
 * sets isWifiNet when validated capabilities change. isNetworkConnected ignores the flags and
 * queries the active network directly.
 */
package com.jaltatia.themeiconchanger.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;

public class NetworkHelper {
    /**
     * Both flags start false and keep their last value until a setter is called.
     */
    private static boolean isWifiNet = false;
    private static boolean isNetWorkAvailable = false;

    public static final String TAG = "NetworkHelper";
    /**
     * AkuNetworkCallback is an inner class, so it is created inside registerNetworkState, which
     * must be called on an instance such as this one.
     */
    public static NetworkHelper instance = new NetworkHelper();

    public static void setNetWorkAvailable(boolean netWorkAvailable) {
        isNetWorkAvailable = netWorkAvailable;
    }

    public static void setWifiNet(boolean wifiNet) {
        isWifiNet = wifiNet;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // Stays false when there is no active network, when that network is not connected, or when
        // anything throws, for example a null ConnectivityManager.
        boolean bIsConnected = false;
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

            if (null != mNetworkInfo && mNetworkInfo.isConnected()) {
                bIsConnected = true;
            }

        } catch (Exception e) {

        }

        return bIsConnected;
    }

    /**
     * Non-static inner class: onAvailable and onLost drive the availability flag, and
     * onCapabilitiesChanged drives the Wi-Fi flag.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public class AkuNetworkCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            LogHelper.d(TAG, "网络连接了");
            setNetWorkAvailable(true);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            LogHelper.d(TAG, "网络断开了");
            setNetWorkAvailable(false);
        }

        @Override
        public void onCapabilitiesChanged(
                Network network,
                NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // A null network or null capabilities counts as no Wi-Fi.
            if (network == null || networkCapabilities == null){
                setWifiNet(false);
                return;
            }

            // Only validated updates change the flag, so an unvalidated update keeps the previous
            // Wi-Fi state. Any validated transport other than Wi-Fi, not just cellular, sets it to
            // false.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    LogHelper.d(TAG, "wifi网络已连接");
                    setWifiNet(true);
                } else {
                    LogHelper.d(TAG, "移动网络已连接");
                    setWifiNet(false);
                }
            }
        }
    }

    public void registerNetworkState(Context context) {
        // SDK_INT greater than P means Q and later. On older versions nothing is registered, and
        // the flags change only through direct setter calls.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                LogHelper.d(TAG, "init");
                // Each call registers a new callback object, so two calls leave two callbacks
                // updating the same flags.
                connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), new AkuNetworkCallback());
            }
        }
    }
}
