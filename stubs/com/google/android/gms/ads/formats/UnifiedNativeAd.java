// Stand-in for Google's ad SDK native ad (com.google.android.gms.ads.formats.UnifiedNativeAd).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
