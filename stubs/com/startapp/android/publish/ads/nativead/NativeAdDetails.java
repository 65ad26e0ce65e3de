// Stand-in for the StartApp SDK (not served here): the content of one native ad.
package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public interface NativeAdDetails {
    String getTitle();

    String getDescription();

    Bitmap getImageBitmap();

    String getSecondaryImageUrl();

    float getRating();

    void registerViewForInteraction(View view);
}
