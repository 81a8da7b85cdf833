/*
 * Callback for a menu item click, given the clicked view and its index.
 */
package com.dorneno.playerhd.libs_extra.contextmenuoptionlib.interfaces;

import android.view.View;

public interface OnMenuItemClickListener
{
    void onMenuItemClick(View clickedView, int position);
}
