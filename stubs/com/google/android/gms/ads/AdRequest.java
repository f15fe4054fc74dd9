// Stand-in for Google's ad SDK request (com.google.android.gms.ads.AdRequest): an empty request
// that no ad is ever loaded for.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
