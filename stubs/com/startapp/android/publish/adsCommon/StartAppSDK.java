// Stand-in for the StartApp SDK (not served here): its set-up, which needs nothing here.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
