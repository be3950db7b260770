/*
 * Runs on the IntentService worker thread, so the store query and the blocking commit() stay off
 * the main thread.
 */
package com.dorvodex.passportseva.user;

import android.app.IntentService;
import android.content.Intent;

import com.android.vending.billing.Store;

/** Asks the store whether the ad-free upgrade was bought, keeps the account type and tells the banner. */
public class CheckTypeIntentService extends IntentService {
    public static final String AD_FREE_PRODUCT = "ad_free";

    public CheckTypeIntentService() {
        super("CheckTypeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String accountType = Store.isOwned(AD_FREE_PRODUCT) ? "1" : "0";
        // ToastUtil.showBanner reads this same file and key, treating only "1" as ad-free.
        getApplicationContext().getSharedPreferences("CheckAccount", MODE_PRIVATE).edit()
                .putString("account_type", accountType).commit();
        // Sent after commit() returns, so receivers read the new value.
        sendBroadcast(new Intent("BannerChange"));
    }
}
