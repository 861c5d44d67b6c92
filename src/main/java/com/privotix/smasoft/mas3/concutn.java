/*
 * Answers connectivity through the system ConnectivityManager, using the context given at
 * construction.
 */
package com.privotix.smasoft.mas3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class concutn {
    Context context;

    public concutn(Context context) {
        this.context = context;
    }

    public boolean isInternet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network means there is no network at all. A non-null one may still be
        // connecting, so both checks are needed before returning true.
        return info != null && info.isConnected();
    }
}
