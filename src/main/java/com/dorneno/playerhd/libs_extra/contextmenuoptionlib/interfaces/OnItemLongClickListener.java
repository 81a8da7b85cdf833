/*
 * Callback that receives the view that got a long press.
 */
package com.dorneno.playerhd.libs_extra.contextmenuoptionlib.interfaces;

import android.view.View;

public interface OnItemLongClickListener
{
    void onLongClick(View v);
}
