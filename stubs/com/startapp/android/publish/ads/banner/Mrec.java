// Stand-in for the StartApp SDK (not served here): a medium-rectangle banner, which never fills.
package com.startapp.android.publish.ads.banner;

import android.content.Context;

public class Mrec extends Banner {
    public Mrec(Context context) {
        super(context, null);
    }
}
