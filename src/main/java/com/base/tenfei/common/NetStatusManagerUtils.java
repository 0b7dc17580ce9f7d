/*
 * Reports whether the system's active network is connected, using the application context from
 * AppConfig.
 */
package com.base.tenfei.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.base.tenfei.config.AppConfig;

/**
 * 网络状态
 */
public class NetStatusManagerUtils {

    /**
     * 当前是否有可用（已连接）的网络
     */
    public static boolean isNetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppConfig.application
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means there is no active network, which counts as unavailable.
        return info != null && info.isConnected();
    }
}
