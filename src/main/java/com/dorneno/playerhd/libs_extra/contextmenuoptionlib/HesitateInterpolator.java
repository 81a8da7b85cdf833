/*
 * Maps animation progress through a cubic centred at 0.5, so motion stalls mid-way: 0→0, 0.5→0.5,
 * 1→1.
 */
package com.dorneno.playerhd.libs_extra.contextmenuoptionlib;

import android.view.animation.Interpolator;

public class HesitateInterpolator implements Interpolator
{
    public float getInterpolation(float input)
    {
        // _b(t,b,c,d) = c*((t=t/d-1)*t*t + 1) + b;
        return ((input = input * 2 - 1) * input * input + 1) * 0.5f;
    }
}
