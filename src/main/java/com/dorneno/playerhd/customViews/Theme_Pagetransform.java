/*
 * Gives ViewPager pages a depth effect by shrinking and fading each one according to its distance
 * from the centre.
 */
package com.dorneno.playerhd.customViews;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Theme_Pagetransform implements ViewPager.PageTransformer {

    // pages shrink and fade as they leave the centre
    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the centred page and ±1 one page away. At 0.5 the page is scaled to
        // 0.9 with alpha 0.75; from 1 outward it stays at 0.8 and 0.5.
        float offset = Math.min(1, Math.abs(position));
        page.setScaleX(1 - offset * 0.2f);
        page.setScaleY(1 - offset * 0.2f);
        page.setAlpha(1 - offset * 0.5f);
    }
}
