// Stand-in for the StartApp SDK (not served here): any ad of the network. Plain, as on a device
// without network: a load never fills, so an ad is never ready.
package com.startapp.android.publish.adsCommon;

import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public abstract class Ad {
    public boolean isReady() {
        return false;
    }

    /** Answers the load on the main thread: nothing to show. */
    protected void failLoad(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onFailedToReceiveAd(this);
        });
    }
}
