// Stand-in for the native ad templates' style (com.google.android.ads.nativetemplates).
package com.google.android.ads.nativetemplates;

public final class NativeTemplateStyle {

    private NativeTemplateStyle() {
    }

    public static final class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
