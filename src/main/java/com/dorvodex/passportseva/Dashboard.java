/*
 * Hosts the app's main screen: a toolbar title and back arrow sit over a content frame, whose
 * fragment is swapped between the dashboard grid, web page fragments and a more-info page. Grid
 * taps reach showFragment, which asks resolveUrl for the page URL from resource arrays and marks
 * currentSection so the back arrow and back key return to the grid. It also counts page opens for
 * interstitial ads. Back presses first step through the shared webView's history, then return to
 * the grid, and only from the grid ask to exit. Startup also requests storage permissions, starts
 * CheckTypeIntentService, shows the banner, and loads an interstitial when the stored account type
 * is "0".
 */
package com.dorvodex.passportseva;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvodex.passportseva.user.CheckTypeIntentService;
import com.dorvodex.passportseva.utils.ToastUtil;
import com.dorvodex.passportseva.utils.WebPageInfo;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class Dashboard extends AppCompatActivity {
    private AdRequest adRequest;
    TextView titleText;
    ImageView backButton;
    /**
     * Null while the grid is shown and "a" while a page or the more-info screen is shown; it
     * decides whether the back arrow is visible and what the back key does.
     */
    String currentSection;
    /**
     * Static and only read here: when non-null, back presses step through its history before
     * leaving the current page.
     */
    static WebView webView;
    /**
     * Counts pages opened since the last shown interstitial; resolveUrl raises it, and
     * showInterstitialAd resets it to 0 only when an ad actually shows.
     */
    int adCounter = 0;
    private Fragment currentFragment;
    /**
     * Index 0 is read storage and index 1 is write storage; the permission result handler depends
     * on this order.
     */
    String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Holds the permissions still missing, in the order of permissions, so their positions match
     * the grantResults array of the request.
     */
    List<String> pendingPermissions = new ArrayList<>();
    /**
     * Both start true so that a permission already granted, and therefore never requested, counts
     * as granted.
     */
    boolean readGranted = true,writeGranted = true;
    IntentFilter bannerFilter;
    BroadcastReceiver bannerReceiver;
    String accountType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        setupViews();

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

        // A recreated activity reuses the fragment saved under "mContent"; otherwise the grid
        // fragment is used.
        if (savedInstanceState != null)
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");

        if (currentFragment == null)
            currentFragment = new DashboardFragment();


        titleText.setText(getString(R.string.app_name));
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,currentFragment).commit();

        if(!ToastUtil.isInternetAvailable(this)) {
            ToastUtil.showToast(this,"Internet Not Available");
        }

        // Runtime permissions exist only from API 23. The check also fills pendingPermissions, so
        // it must run before the request; on older versions neither runs.
        if(Build.VERSION.SDK_INT>=23 && !hasStoragePermissions()){
            requestStoragePermissions();
        }

        startService(new Intent(this, CheckTypeIntentService.class));

        // The receiver redraws the banner whenever a "BannerChange" broadcast arrives; it is
        // registered in onResume.
        bannerFilter = new IntentFilter("BannerChange");
        bannerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                    ToastUtil.showBanner(Dashboard.this);
            }
        };

        ToastUtil.showBanner(this);


        // A missing account_type reads as "0", which loads an interstitial; showInterstitialAd
        // skips ads for "1".
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("CheckAccount", MODE_PRIVATE);
        accountType = prefs.getString("account_type", "0");
        if(accountType.equalsIgnoreCase("0")) {
            loadInterstitialAd();
        }

    }

    /**
     * Returns true only when both permissions are granted, and appends each missing one to
     * pendingPermissions. For example, read granted and write denied gives
     * [WRITE_EXTERNAL_STORAGE] and false.
     */
    private boolean hasStoragePermissions(){
        int rresult = ContextCompat.checkSelfPermission(getApplicationContext(),permissions[0]);
        int wresult = ContextCompat.checkSelfPermission(getApplicationContext(),permissions[1]);

        if (rresult != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(permissions[0]);
        }
        if (wresult != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(permissions[1]);
        }

        return rresult == PackageManager.PERMISSION_GRANTED && wresult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermissions(){
        // Request code 200 is the one onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[pendingPermissions.size()]), 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {

            case 200:
                // An empty result leaves both flags as they were and shows nothing. Each flag is
                // updated only for a permission that was requested, using the result at that
                // permission's index in pendingPermissions. With pending [WRITE] and results
                // [DENIED], writeGranted becomes false and readGranted stays true.
                if (grantResults.length > 0) {
                    Log.d("Result",String.valueOf(grantResults));
                    if(pendingPermissions.contains(this.permissions[0]))
                        readGranted = grantResults[pendingPermissions.indexOf(this.permissions[0])]==PackageManager.PERMISSION_GRANTED;
                    if(pendingPermissions.contains(this.permissions[1]))
                        writeGranted = grantResults[pendingPermissions.indexOf(this.permissions[1])]==PackageManager.PERMISSION_GRANTED;
                    Log.d("Result", String.valueOf(readGranted));
                    Log.d("Result",String.valueOf(writeGranted));
                    if(readGranted && writeGranted)
                        ToastUtil.showMessage(Dashboard.this, "Permission Granted");
                    else
                    {
                        ToastUtil.showMessage(Dashboard.this, "Permission Denied, App Will Not Work Properly.");
                        // Only a write denial can lead to the dialog. Its OK asks again for both
                        // permissions with code 200, and its Cancel closes the activity.
                        if(Build.VERSION.SDK_INT>=23 && !writeGranted){
                            if (shouldShowRequestPermissionRationale(this.permissions[0])) {
                                showConfirmDialog("You need to allow access to the permissions.",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            requestPermissions(Dashboard.this.permissions,200);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
        }
    }

    /**
     * Cancel always finishes the activity, so the positive listener is the only way to stay.
     */
    private void showConfirmDialog(String msg,DialogInterface.OnClickListener onClickListener){
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .create().show();
    }

    /**
     * The ad is kept in the shared WebPageInfo.interstitialAd so that showInterstitialAd can reach
     * it. The close listener loads a fresh ad each time one is dismissed. Exceptions here are
     * caught and ignored.
     */
    private void loadInterstitialAd(){
        try {
            WebPageInfo.interstitialAd = new InterstitialAd(this);

            adRequest = new AdRequest.Builder().build();

            WebPageInfo.interstitialAd.setAdUnitId(getResources().getString(R.string.str_interstitial_ads_key));
            WebPageInfo.interstitialAd.loadAd(adRequest);
            WebPageInfo.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    WebPageInfo.interstitialAd.loadAd(adRequest);
                }
            });
        }catch(Exception e){

        }
    }

    /**
     * Rereads account_type on each call; it does nothing for "1" and otherwise shows the ad only
     * if one has loaded. Only a shown ad resets adCounter, so while no ad is ready every further
     * page open tries again. Any exception, including one from an ad that was never created, is
     * caught and ignored.
     */
    private void showInterstitialAd()
    {
        try {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("CheckAccount",
                    MODE_PRIVATE);

            if(prefs.getString("account_type", "0").equalsIgnoreCase("1")) {

            }


            else
                    {
                if (WebPageInfo.interstitialAd.isLoaded()) {
                    WebPageInfo.interstitialAd.show();
                    adCounter = 0;
                    WebPageInfo.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            WebPageInfo.interstitialAd.loadAd(adRequest);
                        }
                    });


                }

            }
        }catch(Exception e){
        }

    }


    /**
     * Binds the toolbar and title, and wires the back arrow to put a new grid fragment in the
     * frame, clear currentSection and restore the app name.
     */
    private void setupViews(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        titleText = (TextView) findViewById(R.id.ttext);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,new DashboardFragment()).commit();

                currentSection = null;
                titleText.setText(getResources().getString(R.string.app_name));
                updateBackButton();
            }
        });

        // currentSection is still null here, so the arrow starts hidden.
        updateBackButton();
    }

    /**
     * INVISIBLE rather than GONE keeps the toolbar layout unchanged when the arrow hides.
     */
    private void updateBackButton(){
        if(currentSection==null)
            backButton.setVisibility(View.INVISIBLE);
        else
            backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.moreapps:
                ToastUtil.showMoreApps(this);
                break;
            // Marking the section lets the back arrow and back key return from More Info to the
            // grid.
            case R.id.moreinfo:
                titleText.setText("More Info");
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,new MoreInfoFragment()).commit();
                currentSection = "a";
                updateBackButton();
                break;
            case R.id.share:
                ToastUtil.shareApp(this);
                break;

        }
        // Returns the superclass result rather than true, after handling any of these items.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Worked count: the first page open makes adCounter 1 and shows nothing; the second makes it 2
     * and tries an interstitial.
     */
    private void maybeShowInterstitial(){

            if(adCounter >= 2){
                showInterstitialAd();
            }
    }

    /**
     * Order matters: resolveUrl, called while building the arguments, raises adCounter and sets
     * currentSection, which updateBackButton and maybeShowInterstitial then read. Arguments are
     * set before the transaction attaches the fragment. id is the grid position or, for dialog
     * pages, the group position 4, 5 or 7.
     */
    public void showFragment(Fragment fragment, String title, int id){
        titleText.setText(title);
        Bundle bundle = new Bundle();
        bundle.putString("URL",resolveUrl(id,title));

        currentFragment = fragment;
        currentFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,fragment).commit();

        updateBackButton();
        maybeShowInterstitial();
    }



    /**
     * Any id from 0 to 27 marks a page section. For ids 4, 5 and 7, which are groups, the title is
     * compared ignoring case with dialog_list, and the entry at the same index of dialog_url is
     * returned, or null when none matches. Every other id indexes all_urls directly, so id 2 gives
     * all_urls[2].
     */
    private String resolveUrl(int id,String title){
        adCounter++;
        if(id>=0 && id<28)
            currentSection = "a";

        if(id==4 || id==5 || id==7){
            String[] titles = getResources().getStringArray(R.array.dialog_list);
            for(int i=0;i<titles.length;i++){
                if(title.equalsIgnoreCase(titles[i])) {
                    return getResources().getStringArray(R.array.dialog_url)[i];
                }
            }
        }else
            return getResources().getStringArray(R.array.all_urls)[id];

        return null;
    }

    /**
     * The web page history is stepped back first; navigation leaves the page only when the view
     * can't go back or there is no view.
     */
    @Override
    public void onBackPressed() {
        if(webView!=null) {
            if (!webView.canGoBack()) {
                handleBackNavigation();

            } else {
                webView.goBack();
            }
        }
        else{
            handleBackNavigation();

        }
    }

    /**
     * From the grid the exit dialog is shown. From section "a" a new grid fragment replaces the
     * page and the arrow hides. Section "b" leaves everything unchanged.
     */
    private void handleBackNavigation(){
        if(currentSection==null){

            showExitDialog();
        }else{
            switch (currentSection)
            {
                case "a" :
                    titleText.setText("Passport Seva");
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,new DashboardFragment()).commit();
                    currentSection = null;
                    updateBackButton();
                    break;
                case "b" :
                    break;

            }
        }
    }

    /**
     * Yes finishes the activity; No only closes the dialog.
     */
    private void showExitDialog(){
        new AlertDialog.Builder(this)
                .setTitle("Exit App")
                .setMessage("Are you sure you want to exit ? ")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).create().show();
    }

    /**
     * The banner receiver is registered each time the activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(bannerReceiver, bannerFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is unregistered when the activity stops, so banner broadcasts are not
        // handled while it is hidden.
        unregisterReceiver(bannerReceiver);
    }
}
