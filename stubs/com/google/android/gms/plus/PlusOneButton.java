// Stand-in for Google's +1 button (com.google.android.gms.plus.PlusOneButton), which is not
// served here: an empty View that accepts initialize() and does nothing.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PlusOneButton extends View {

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String url, int activityRequestCode) {
    }
}
