// Stand-in for Facebook's Audience Network SDK (not served here): any ad of the network.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
