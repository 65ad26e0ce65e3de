// Stand-in for Google Play's billing service (not served here), the store behind PremiumManager.
// It answers unpaid: no account owns anything and a purchase can't be made. Only a test's own call
// to setOwned changes what it answers.
package com.android.vending.billing;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class PlayBillingStore {
    private static final Set<String> owned = new HashSet<>();

    private PlayBillingStore() {
    }

    /** Whether the signed-in account owns the product. */
    public static synchronized boolean isOwned(String productId) {
        return owned.contains(productId);
    }

    /** Starts buying a product; the store can't be reached, so nothing starts and false is answered. */
    public static boolean purchase(Activity activity, String productId, int requestCode) {
        return false;
    }

    /** For tests only: sets what the store answers for a product. */
    public static synchronized void setOwned(String productId, boolean isOwned) {
        if (isOwned) owned.add(productId);
        else owned.remove(productId);
    }
}
