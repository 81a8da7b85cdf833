/*
 * Callback for a menu item long press, given the view and its index.
 */
package com.dorneno.playerhd.libs_extra.contextmenuoptionlib.interfaces;

import android.view.View;

public interface OnMenuItemLongClickListener
{
    void onMenuItemLongClick(View clickedView, int position);
}
