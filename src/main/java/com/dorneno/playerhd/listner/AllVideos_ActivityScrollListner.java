/*
 * Moves the toolbar and the floating menu button as the video list scrolls. Each scroll event
 * estimates the total scroll distance from the first visible row. The toolbar slides up by half
 * that distance, and the menu button shifts right by a third while fading out. The toolbar height
 * resource sets the fade range and is added to the estimate once the first row has scrolled off.
 */
package com.dorneno.playerhd.listner;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorneno.playerhd.R;

public class AllVideos_ActivityScrollListner extends RecyclerView.OnScrollListener 
{
	View headerView,headermenubutton;
	int headerHeight,toolbarTitleLeftMargin;
	int minHeaderTranslation;
	Activity activity;

	  public AllVideos_ActivityScrollListner(Activity activity)
	    {
	        super();
	        this.activity = activity;

	        headerHeight = activity.getResources().getDimensionPixelSize(R.dimen.titlebarheight);
	        minHeaderTranslation = -headerHeight ;
	        headerView = activity.findViewById(R.id.toolbar);
	        headermenubutton = activity.findViewById(R.id.gooey_menu);
	    }

	@Override
	public void onScrollStateChanged(RecyclerView absListView, int arg1) 
	{
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
		super.onScrolled(recyclerView, dx, dy);

		int scrollY = getScrollY(recyclerView);
		headerView.setTranslationY(-Math.max(0, (scrollY * 2) / 4));

		// This simplifies to scrollY / headerHeight. The button is opaque at 0, half transparent
		// at half the toolbar height, and fully transparent once scrollY reaches the toolbar
		// height.
		float offset = 1 - (float) (-minHeaderTranslation - scrollY) / -minHeaderTranslation;

		headermenubutton.setTranslationX(Math.max(0, scrollY / 3));
		System.out.println("offset" + offset);
		headermenubutton.setAlpha(1 - offset);
	}

	public int getScrollY(RecyclerView recyclerView)
	{
		View c = recyclerView.getChildAt(0);
		if (c == null)
		{
			return 0;
		}

		int firstVisiblePosition = recyclerView.getChildAdapterPosition(c);
		int top = c.getTop();

		int headerHeight = 0;
		if (firstVisiblePosition >= 1)
		{
			headerHeight = this.headerHeight;
		}

		// Assumes every row has the first visible child's height. With position 3, rows 100 px
		// tall and top -40, the estimate is 40 + 300 + headerHeight.
		return -top + firstVisiblePosition * c.getHeight() + headerHeight;
	}
}
