// Stand-in for the app store's purchase records: nothing is owned unless a test's own call says so.
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

public final class Store {
    private static final Set<String> owned = new HashSet<>();

    public static boolean isOwned(String productId) {
        return owned.contains(productId);
    }

    /** For tests only. */
    public static void setOwned(String productId, boolean isOwned) {
        if (isOwned) {
            owned.add(productId);
        } else {
            owned.remove(productId);
        }
    }
}
