// Stand-in for the Google Mobile Ads SDK (not served here): why a load failed.
package com.google.android.gms.ads;

public class LoadAdError {
    /** The code a request gets when the network has no ad for it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
