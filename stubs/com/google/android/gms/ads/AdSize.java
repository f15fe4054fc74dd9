// Stand-in for Google's ad SDK banner size (com.google.android.gms.ads.AdSize).
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
