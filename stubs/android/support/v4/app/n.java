// Stand-in for the obfuscated support library's FragmentManager, around the framework's FragmentManager.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

public class n {
    private final FragmentManager manager;

    public n(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public t a() {
        return new t(manager.beginTransaction());
    }

    /** The fragment saved in the bundle under the key, or null. */
    public j a(Bundle bundle, String key) {
        Fragment fragment = manager.getFragment(bundle, key);
        return fragment instanceof j ? (j) fragment : null;
    }
}
