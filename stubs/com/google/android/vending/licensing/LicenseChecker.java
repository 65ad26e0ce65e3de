// Stand-in for Google Play's licence check (not served here). It always refuses.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    public interface Callback {
        void allow();

        void dontAllow();
    }

    public LicenseChecker(Context context) {
    }

    public void checkAccess(Callback callback) {
        callback.dontAllow();
    }
}
