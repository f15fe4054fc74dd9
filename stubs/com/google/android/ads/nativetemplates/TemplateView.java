// Stand-in for the native ad templates' view (com.google.android.ads.nativetemplates): an empty
// View, since no native ad is ever loaded.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends View {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
