// Stand-in for the Google Mobile Ads SDK (not served here): an Ad Manager ad view, which never
// fills, like AdView.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PublisherAdView extends AdView {
    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... sizes) {
        // Keeps only the first size, unlike the SDK, which requests them all.
        setAdSize(sizes[0]);
    }
}
