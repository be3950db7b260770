/*
 * Static helpers the screens share: the connectivity check, short and long toasts, a banner that
 * follows the stored account type, and intents that open a store search or a share chooser. None
 * of them keeps state. showBanner reads the "CheckAccount" preference that CheckTypeIntentService
 * writes.
 */
package com.dorvodex.passportseva.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dorvodex.passportseva.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ToastUtil {

    public static boolean isInternetAvailable(Context context) {
        return new InternetChecker(context).isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /** Hides the banner for the ad-free account type "1", else shows it with a new ad. */
    public static void showBanner(Activity activity) {
        // The activity's layout must contain an AdView with id adView.
        AdView banner = (AdView) activity.findViewById(R.id.adView);
        String accountType = activity.getApplicationContext()
                .getSharedPreferences("CheckAccount", Context.MODE_PRIVATE).getString("account_type", "0");
        if (accountType.equalsIgnoreCase("1")) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void showMoreApps(Activity activity) {
        // Needs an app that handles the market scheme; with none installed, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Dorvodex")));
    }

    public static void shareApp(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + ": https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The chooser lets the user pick a target app and is titled with the share string.
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)));
    }
}
