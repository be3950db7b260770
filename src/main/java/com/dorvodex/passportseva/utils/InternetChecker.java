/*
 * Reports whether the context's ConnectivityManager has an active network that is connected.
 */
package com.dorvodex.passportseva.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetChecker {
    private final Context context;

    public InternetChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // When there is no active network, the result is null, which counts as offline.
        return network != null && network.isConnected();
    }
}
