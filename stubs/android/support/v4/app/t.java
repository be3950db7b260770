// Stand-in for the obfuscated support library's FragmentTransaction, around the framework's FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class t {
    private final FragmentTransaction transaction;

    t(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces what the container shows with the fragment. */
    public t a(int containerId, j fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** Commits the transaction. */
    public int a() {
        return transaction.commit();
    }
}
