// Stand-in for Google's ad SDK native ad loader (com.google.android.gms.ads.AdLoader). It loads
// nothing, so the native ad callback never runs.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {

    private AdLoader() {
    }

    public void loadAd(AdRequest request) {
    }

    public static final class Builder {

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
