package com.dorneno.playerhd.libs_extra.contextmenuoptionlib;

import android.graphics.drawable.Drawable;

public class MenuObject
{
    private String mTitle;
    private Drawable mDrawable;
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
