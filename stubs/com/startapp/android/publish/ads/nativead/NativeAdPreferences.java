// Stand-in for the StartApp SDK (not served here): what a native ad request asks for.
package com.startapp.android.publish.ads.nativead;

public class NativeAdPreferences {
}
