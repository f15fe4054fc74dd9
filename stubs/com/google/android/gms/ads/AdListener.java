// Stand-in for Google's ad SDK listener (com.google.android.gms.ads.AdListener). The stand-in ads
// never load, so none of these callbacks is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
