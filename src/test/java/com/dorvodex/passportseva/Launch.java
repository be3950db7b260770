/*
 * Prints a text picture of the starting Dashboard instead of asserting: the toolbar title with a
 * marker when the back button shows, each grid entry by position, the menu titles, whether the
 * banner is visible, and every toast shown. It starts the activity like DashboardTest.start(): it
 * runs the queued account-type service by hand and then idles the main looper, so the banner
 * already follows the stored type when it prints.
 */
package com.dorvodex.passportseva;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvodex.passportseva.user.CheckTypeIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as its launcher icon does and prints what the screen shows: mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, launcher).setup().get();
        Intent service = shadowOf(app).getNextStartedService();
        // Runs onHandleIntent on the test thread, because Robolectric only records the started
        // service.
        Robolectric.buildIntentService(CheckTypeIntentService.class, service).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Toolbar: " + ((TextView) dashboard.findViewById(R.id.ttext)).getText()
                + (dashboard.findViewById(R.id.back).getVisibility() == View.VISIBLE ? "  [Back]" : ""));
        GridView grid = (GridView) dashboard.findViewById(R.id.dashgrid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each item view is freshly built and not attached to the grid; only its title is
            // read.
            View item = grid.getAdapter().getView(i, null, grid);
            System.out.println("  " + i + ". " + ((TextView) item.findViewById(R.id.title)).getText());
        }
        Menu menu = ((android.support.v7.widget.Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
        System.out.println("Banner: " + (dashboard.findViewById(R.id.adView).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        for (Toast toast : shadowOf(app).getShownToasts()) {
            // Reads the text field kept by the toast's shadow, fetched by reflection.
            System.out.println("Toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
    }
}
