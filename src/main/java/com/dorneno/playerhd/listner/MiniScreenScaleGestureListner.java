/*
 * Resizes a floating window with a pinch. On each scale step it multiplies the stored window
 * layout params by the detector's scale factor and applies them through the WindowManager to the
 * root view that holds the video.
 */
package com.dorneno.playerhd.listner;

import android.content.Context;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorneno.playerhd.customViews.VodView;

public class MiniScreenScaleGestureListner extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
    /**
     * These must be the params the root view was added with, since they are changed in place and
     * then applied again.
     */
    ViewGroup.LayoutParams layoutParams;
    VodView mVodView;
    Context context;

    public MiniScreenScaleGestureListner(ViewGroup.LayoutParams layoutParams,VodView mVodView,Context context)
    {
        this.layoutParams=layoutParams;
        this.mVodView=mVodView;
        this.context=context;
    }

    // a pinch scales the floating window, whose root holds the video
    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        // The result is truncated to an int on each step. For example, a width of 400 with factor
        // 1.5 becomes 600.
        layoutParams.width = (int) (layoutParams.width * detector.getScaleFactor());
        layoutParams.height = (int) (layoutParams.height * detector.getScaleFactor());
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.updateViewLayout(mVodView.getRootView(), layoutParams);
        // Returning true marks the step as consumed, so the detector measures the next factor from
        // the current span instead of the starting one.
        return true;
    }
}
