/*
 * Serializable settings for the context menu dialog: the row height, the list of items, the
 * per-row fade-in delay, and whether a tap outside closes it. Because it is Serializable, the
 * dialog can keep it in its fragment arguments and get it back when it is recreated.
 */
package com.dorneno.playerhd.libs_extra.contextmenuoptionlib;

import java.io.Serializable;
import java.util.List;

public class MenuParams implements Serializable
{
    /**
     * Row height in pixels. The dialog gives every row exactly this height, so the default of 0
     * leaves the rows with no height at all.
     */
    private int mActionBarSize = 0;
    private List<MenuObject> mMenuObjects;
    // delay between the rows coming in, in ms; callers wait it out before acting on a click
    private int mAnimationDelay = 100;
    private boolean isClosableOutside = false;

    public int getActionBarSize()
    {
        return mActionBarSize;
    }

    public void setActionBarSize(int actionBarSize)
    {
        mActionBarSize = actionBarSize;
    }

    public List<MenuObject> getMenuObjects()
    {
        return mMenuObjects;
    }

    public void setMenuObjects(List<MenuObject> menuObjects)
    {
        mMenuObjects = menuObjects;
    }

    public int getAnimationDelay()
    {
        return mAnimationDelay;
    }

    public boolean isClosableOutside()
    {
        return isClosableOutside;
    }

    public void setClosableOutside(boolean isClosableOutside)
    {
        this.isClosableOutside = isClosableOutside;
    }
}
