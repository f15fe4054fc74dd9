// Stand-in for Google's ad SDK full-screen ad (com.google.android.gms.ads.InterstitialAd). No ad
// is ever loaded: isLoaded() stays false, so the app goes straight on without one.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
