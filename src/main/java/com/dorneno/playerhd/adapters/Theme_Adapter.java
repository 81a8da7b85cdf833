/*
 * Feeds a ViewPager a fixed array of image resource ids, one per page. Each page is a
 * centre-cropped ImageView built when the pager asks for it and removed when the pager lets it go.
 */
package com.dorneno.playerhd.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class Theme_Adapter extends PagerAdapter {

    Context context;
    int[] mResources;

    public Theme_Adapter(Context context, int[] mResources) {
        this.context = context;
        this.mResources = mResources;
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(mResources[position]);
        // The pager expects instantiateItem to add the page to the container itself, and
        // destroyItem removes that same view.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
