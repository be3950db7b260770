// Stand-in for the StartApp ad SDK: init keeps what it is given and does nothing more.
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {
    static String appId;
    static boolean returnAdsEnabled;

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
        StartAppSDK.returnAdsEnabled = returnAdsEnabled;
    }
}
