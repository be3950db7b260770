// Stand-in for the obfuscated support library's AppCompatActivity, on the framework's Activity.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.n;
import android.support.v7.widget.Toolbar;

public class d extends Activity {
    /** The fragment manager. */
    public n f() {
        return new n(getFragmentManager());
    }

    /** Makes the toolbar the action bar, so that the options menu shows on it. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
