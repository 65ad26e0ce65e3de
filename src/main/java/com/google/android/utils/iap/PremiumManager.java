package com.google.android.utils.iap;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.PlayBillingStore;
import com.google.android.utils.R;
import com.google.android.vending.licensing.LicenseChecker;

import unnamed.ActivityCommand;

/**
 * Whether the user has bought premium, as the store answered at its last read, and the way to buy
 * it. A licence check that refuses takes premium away.
 */
public class PremiumManager {
    /**
     * The product id used both for the ownership read and for the purchase.
     */
    public static final String PREMIUM_PRODUCT = "premium";
    /**
     * handleActivityResult takes only results that come back with this code.
     */
    public static final int PURCHASE_REQUEST = 2061;

    /**
     * Static, so every instance and isPremium share one answer; false until a manager reads the
     * store.
     */
    private static boolean premium;
    /**
     * Stays false until a check refuses; a later allow clears it again.
     */
    private static boolean licenceRefused;

    public final Activity activity;

    public PremiumManager(Activity activity) {
        this.activity = activity;
        // Making a manager reads ownership at once, so isPremium reflects the store from then on.
        refreshBilling();
    }

    public static boolean isPremium() {
        return premium && !licenceRefused;
    }

    /**
     * Reads again from the store whether premium is owned.
     */
    public void refreshBilling() {
        premium = PlayBillingStore.isOwned(PREMIUM_PRODUCT);
    }

    /**
     * Takes the result of a purchase started here; returns whether it was one.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_REQUEST) return false;
        // The result code and data are not read; ownership is read again whatever the outcome, so
        // a cancelled purchase leaves what the store says.
        refreshBilling();
        return true;
    }

    /**
     * Asks the store's licence check whether this install is licensed.
     */
    public void schedulePiracyCheck() {
        new LicenseChecker(activity).checkAccess(new LicenseChecker.Callback() {
            @Override
            public void allow() {
                licenceRefused = false;
            }

            @Override
            public void dontAllow() {
                licenceRefused = true;
            }
        });
    }

    /**
     * Offers premium; buying it goes to the store. With finishOnCancel, turning the offer down
     * closes the screen.
     */
    public void showDefaultProDialog(boolean finishOnCancel) {
        ActivityCommand.Builder builder = new ActivityCommand.Builder(activity);
        builder.setTitle(R.string.abc_premium_title);
        builder.setContent(R.string.abc_premium_message);
        builder.setPositiveText(R.string.abc_premium_buy);
        builder.setOnPositive((dialog, which) -> PlayBillingStore.purchase(activity, PREMIUM_PRODUCT, PURCHASE_REQUEST));
        builder.setNegativeText(android.R.string.cancel);
        builder.setOnNegative((dialog, which) -> {
            // Without finishOnCancel, the button only closes the dialog.
            if (finishOnCancel) activity.finish();
        });
        builder.show();
    }
}
