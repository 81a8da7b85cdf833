package com.dorneno.playerhd.libs_extra.contextmenuoptionlib;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Serializable so it can go inside MenuParams in the fragment arguments; the title and colour
 * survive that, the drawable doesn't.
 */
public class MenuObject implements Serializable
{
    private String mTitle;
    // a drawable can't be written out, so a menu restored in a new process shows no icons
    private transient Drawable mDrawable;
    /**
     * Defaults to 0, which as an ARGB colour is a transparent row background.
     */
    private int mBgColor;

    public MenuObject(String title)
    {
        mTitle = title;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public Drawable getDrawable()
    {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable)
    {
        mDrawable = drawable;
    }

    public int getBgColor()
    {
        return mBgColor;
    }

    public void setBgColor(int bgColor)
    {
        mBgColor = bgColor;
    }
}
