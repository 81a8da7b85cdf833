/*
 * A VideoView subclass with only the attribute constructor that layout inflation calls.
 */
package com.dorneno.playerhd.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VodView extends VideoView {

    public VodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
