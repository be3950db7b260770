/*
 * Robolectric tests that drive the Dashboard activity as a user would: the grid of sections,
 * toolbar and hardware back with the exit dialog, the menu, the More Info page and its SSL prompt,
 * storage permissions, and both kinds of ad. Each test calls start(), which launches the activity
 * through the launcher intent and then runs the queued CheckTypeIntentService by hand, since
 * Robolectric only records started services. Helpers idle the main looper after every tap so
 * posted work finishes before assertions. tearDown destroys the activity and resets the static
 * Store so ownership never carries into the next test.
 */
package com.dorvodex.passportseva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.Store;
import com.dorvodex.passportseva.user.CheckTypeIntentService;
import com.dorvodex.passportseva.utils.WebPageInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Dashboard> controller;
    private Dashboard dashboard;

    /** Starts Dashboard as the launcher does and runs the account-type check that it starts. */
    private void start() {
        // Uses the same intent that tapping the launcher icon sends.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the activity through create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(Dashboard.class, launcher).setup();
        dashboard = controller.get();
        // Relies on Dashboard queuing CheckTypeIntentService while it is being set up.
        Intent check = shadowOf(app).getNextStartedService();
        // handleIntent runs onHandleIntent on the test thread, writing the account type; idle()
        // then delivers the queued broadcast.
        Robolectric.buildIntentService(CheckTypeIntentService.class, check).create().handleIntent();
        idle();
    }

    @After
    public void tearDown() {
        // The Store's owned set is static, so a test that marks the product owned must not affect
        // the others.
        controller.pause().stop().destroy();
        Store.setOwned(CheckTypeIntentService.AD_FREE_PRODUCT, false);
    }

    private static void idle() {
        // The paused main looper only queues posted work; idle() runs everything that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) dashboard.findViewById(R.id.ttext)).getText().toString();
    }

    private boolean backShown() {
        return dashboard.findViewById(R.id.back).getVisibility() == View.VISIBLE;
    }

    private View gridItem(int position) {
        GridView grid = (GridView) dashboard.findViewById(R.id.dashgrid);
        // Builds a fresh item view that is not attached to the grid, so tapping it relies on the
        // adapter giving each item its own click listener.
        return grid.getAdapter().getView(position, null, grid);
    }

    private void tap(View view) {
        // performClick returns false when no listener is set, so a view without a handler fails
        // here instead of doing nothing.
        assertTrue(view.performClick());
        idle();
    }

    private String[] array(int id) {
        return dashboard.getResources().getStringArray(id);
    }

    private static int imageOf(View view) {
        // Compares images by the resource id Robolectric recorded when the drawable was created,
        // not by pixels.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * performIdentifierAction runs the item's action as if it were chosen, without opening the
     * overflow menu.
     */
    private void selectMenu(int id) {
        ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** The page's history as the WebView keeps it once a link on the loaded page is followed. */
    private static void followLink() {
        // Pushes the loaded page and then a link, so going back in the WebView has one page to
        // return to.
        shadowOf(Dashboard.webView).pushEntryToHistory(shadowOf(Dashboard.webView).getLastLoadedUrl());
        shadowOf(Dashboard.webView).pushEntryToHistory("https://www.passportindia.gov.in/link");
    }

    private String accountType() {
        // A null default lets the test tell an unwritten preference from a stored "0".
        return app.getSharedPreferences("CheckAccount", Context.MODE_PRIVATE).getString("account_type", null);
    }

    private boolean bannerShown() {
        return dashboard.findViewById(R.id.adView).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startShowsTheGridMenuBannerAndLoadedAd() {
        start();
        assertEquals(dashboard.getString(R.string.app_name), title());
        assertFalse(backShown());
        // There are 18 sections, so position 17, FAQ, is the last.
        assertEquals(18, ((GridView) dashboard.findViewById(R.id.dashgrid)).getAdapter().getCount());
        View faq = gridItem(17);
        assertEquals("FAQ", ((TextView) faq.findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.faq, imageOf(faq.findViewById(R.id.icon)));
        Toolbar toolbar = (Toolbar) dashboard.findViewById(R.id.toolbar);
        assertEquals(3, toolbar.getMenu().size());
        assertEquals("More Info", toolbar.getMenu().findItem(R.id.moreinfo).getTitle().toString());
        // Nothing was owned when the service ran, so the type is "0" and the banner shows.
        assertEquals("0", accountType());
        assertTrue(bannerShown());
        // The stub InterstitialAd counts as loaded as soon as loadAd is called.
        assertTrue(WebPageInfo.interstitialAd.isLoaded());
    }

    @Test
    public void sectionOpensItsPageUnderItsTitle() {
        start();
        // Position 2 must load entry 2 of all_urls, so the grid order and that array have to stay
        // aligned.
        tap(gridItem(2));
        assertEquals("Online Form Submission", title());
        assertTrue(backShown());
        // Pages are swapped into the content_frame container as WebViewFragment instances.
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof WebViewFragment);
        assertEquals(array(R.array.all_urls)[2], shadowOf(Dashboard.webView).getLastLoadedUrl());
    }

    @Test
    public void sectionWithoutNetworkToastsInsteadOfLoading() {
        start();
        // With no active network, InternetChecker reports offline for the next tap.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(gridItem(0));
        assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
        // The WebView is still created and published; only the URL load is skipped.
        assertNull(shadowOf(Dashboard.webView).getLastLoadedUrl());
    }

    @Test
    public void dialogSectionOpensTheChosenSubPage() {
        start();
        // Position 5 opens a chooser dialog of sub-pages instead of a page.
        tap(gridItem(5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(R.drawable.apply_for_passport, imageOf(dialog.findViewById(R.id.iconone)));
        assertEquals(R.drawable.check_application_status, imageOf(dialog.findViewById(R.id.icon5)));
        // The icon4 view maps to entry 7 of dialog_url and to this title; changing the dialog's
        // icons must keep that mapping.
        tap(dialog.findViewById(R.id.icon4));
        assertFalse(dialog.isShowing());
        assertEquals("Submit an Application at PSK", title());
        assertEquals(array(R.array.dialog_url)[7], shadowOf(Dashboard.webView).getLastLoadedUrl());
    }

    @Test
    public void hardwareBackWalksHistoryThenGridThenAsksToExit() {
        start();
        tap(gridItem(0));
        followLink();
        // The first back press steps the WebView back one entry and keeps the section title.
        dashboard.onBackPressed();
        idle();
        assertEquals("Track Application Status", title());
        // With no history left, back returns to the grid and hides the toolbar back button.
        dashboard.onBackPressed();
        idle();
        assertEquals(dashboard.getString(R.string.app_name), title());
        assertFalse(backShown());
        // On the grid, back asks before exiting: negative keeps the activity, positive finishes
        // it.
        dashboard.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit App", shadowOf(exit).getTitle().toString());
        tap(exit.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void toolbarBackLeavesThePageBehind() {
        start();
        tap(gridItem(0));
        followLink();
        // Unlike hardware back, the toolbar back ignores WebView history and goes straight to the
        // grid.
        tap(dashboard.findViewById(R.id.back));
        assertEquals(dashboard.getString(R.string.app_name), title());
        assertFalse(backShown());
        dashboard.onBackPressed();
        // Because of that, the next hardware back brings up the exit prompt, not a history step.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void menuOpensStoreAndShare() {
        start();
        selectMenu(R.id.moreapps);
        // Robolectric records started activities instead of launching them, so the intents are
        // inspected directly.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        selectMenu(R.id.share);
        // The chooser wraps the share intent, which sits in its EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
    }

    @Test
    public void moreInfoOpensTheWebsiteWhichRefusesSslErrors() {
        start();
        selectMenu(R.id.moreinfo);
        assertEquals("More Info", title());
        assertTrue(backShown());
        // open_website belongs to MoreInfoFragment, shown under the More Info title.
        tap(dashboard.findViewById(R.id.open_website));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MoreInfoWebView.class.getName(), open.getComponent().getClassName());

        // The recorded intent is replayed into a second activity by hand.
        MoreInfoWebView page = Robolectric.buildActivity(MoreInfoWebView.class, open).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webView1);
        // MoreInfoWebView loads WebPageInfo.homeUrl into webView1 on start.
        assertEquals(WebPageInfo.homeUrl, shadowOf(webView).getLastLoadedUrl());
        final StringBuilder answers = new StringBuilder();
        // Records each answer so the test can show the page never proceeds past an SSL error.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed ");
            }

            @Override
            public void cancel() {
                answers.append("cancel ");
            }
        };
        SslError error = new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, WebPageInfo.homeUrl);
        // Calls the page's WebViewClient directly, as the WebView would on an untrusted
        // certificate.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, error);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("The certificate authority is not trusted."));
        // The positive button answers cancel() and keeps the page open; the negative one answers
        // cancel() and finishes it.
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(page.isFinishing());
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, error);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        // Both choices cancel, so proceed() is never called.
        assertEquals("cancel cancel ", answers.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void grantingBothPermissionsIsConfirmed() {
        start();
        // During start Dashboard asks for both storage permissions with request code 200.
        ShadowActivity.PermissionsRequest request = shadowOf(dashboard).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        // Results are delivered by hand, since no system prompt appears in the test.
        dashboard.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{GRANTED, GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheMissingPermissionIsRequestedAndItsAnswerCounts() {
        // READ is granted before start, so only WRITE is left to request.
        shadowOf(app).grantPermissions(READ);
        start();
        ShadowActivity.PermissionsRequest request = shadowOf(dashboard).getLastRequestedPermission();
        assertEquals(WRITE, request.requestedPermissions[0]);
        assertEquals(1, request.requestedPermissions.length);
        dashboard.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void denialAsksAgainOnlyWhereTheRationaleShows() {
        start();
        String[] both = {READ, WRITE};
        // Without the rationale flag, denial only shows a toast and no dialog.
        dashboard.onRequestPermissionsResult(200, both, new int[]{DENIED, DENIED});
        assertEquals("Permission Denied, App Will Not Work Properly.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Once the rationale should show for READ, denial brings up an AppCompat confirm dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        dashboard.onRequestPermissionsResult(200, both, new int[]{DENIED, DENIED});
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof android.support.v7.app.AlertDialog);
        assertEquals("You need to allow access to the permissions.",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // android.R.id.button1 is the positive button: it closes the dialog and requests both
        // permissions again.
        tap(confirm.findViewById(android.R.id.button1));
        assertFalse(confirm.isShowing());
        assertEquals(2, shadowOf(dashboard).getLastRequestedPermission().requestedPermissions.length);
        assertFalse(dashboard.isFinishing());

        dashboard.onRequestPermissionsResult(200, both, new int[]{DENIED, DENIED});
        // button2, the negative button, finishes the activity.
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button2));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void freeAccountShowsAnInterstitialEverySecondPage() {
        start();
        tap(gridItem(0));
        // adCounter counts sections opened since the last interstitial.
        assertEquals(1, dashboard.adCounter);
        tap(dashboard.findViewById(R.id.back));
        // Opening the second section shows the interstitial. The stub closes it at once, so the
        // reset and the reload are both visible after this tap.
        tap(gridItem(1));
        assertEquals("shown, so the count starts again", 0, dashboard.adCounter);
        assertTrue("loaded again when closed", WebPageInfo.interstitialAd.isLoaded());
    }

    @Test
    public void adFreeAccountHidesTheBannerAndShowsNoInterstitial() {
        // Set before start so the service stores the ad-free type "1".
        Store.setOwned(CheckTypeIntentService.AD_FREE_PRODUCT, true);
        start();
        assertEquals("1", accountType());
        assertFalse(bannerShown());
        tap(gridItem(0));
        tap(dashboard.findViewById(R.id.back));
        tap(gridItem(1));
        // The counter still reaches 2, but nothing shows an interstitial or resets it for this
        // account.
        assertEquals(2, dashboard.adCounter);
    }
}
