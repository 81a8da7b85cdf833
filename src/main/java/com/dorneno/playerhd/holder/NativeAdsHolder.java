/*
 * Holds the view of a native ad row in a RecyclerView and adds nothing to the base holder.
 */
package com.dorneno.playerhd.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NativeAdsHolder extends RecyclerView.ViewHolder
{
    public NativeAdsHolder(View itemView)
    {
        super(itemView);
    }
}
