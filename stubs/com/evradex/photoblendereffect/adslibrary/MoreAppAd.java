// Stand-in for the more-apps ad library's view, which is not served here: a plain LinearLayout
// with the header view that the share screen styles. No app list is ever loaded or shown.
package com.evradex.photoblendereffect.adslibrary;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MoreAppAd extends LinearLayout {

    public static View headerView;

    public MoreAppAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = new View(context);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static void setFont(Typeface typeface, int style) {
    }

    public void showApps() {
    }

    public void loadApps(String packageName) {
    }
}
