/*
 * Callback that receives the view that was clicked.
 */
package com.dorneno.playerhd.libs_extra.contextmenuoptionlib.interfaces;

import android.view.View;

public interface OnItemClickListener
{
    void onClick(View v);
}
