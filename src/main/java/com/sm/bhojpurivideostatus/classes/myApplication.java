/*
 * Records at process start whether a connected network is present, in a static flag that is not
 * updated later; a missing active network counts as offline.
 */
package com.sm.bhojpurivideostatus.classes;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class myApplication extends Application {
    public static boolean bNetworkStatus;

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        bNetworkStatus = networkInfo != null && networkInfo.isConnected();
    }
}
