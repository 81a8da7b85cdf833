/*
 * Toggles playback of the mini-screen video on a confirmed single tap and animates the play/pause
 * icon.
 */
package com.dorneno.playerhd.listner;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dorneno.playerhd.R;

public class MiniScreenSimpleGestureListener extends GestureDetector.SimpleOnGestureListener
{
    VideoView mVodView;
    ImageView imageViewminiscreenplaypause;
    Context context;

    public MiniScreenSimpleGestureListener(Context context,VideoView mVodView,ImageView imageViewminiscreenplaypause)
    {
        this.mVodView=mVodView;
        this.imageViewminiscreenplaypause=imageViewminiscreenplaypause;
        this.context=context;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        // With no video the tap is reported as unhandled. Otherwise it pauses a playing video and
        // sets the pause drawable, or starts a stopped one and sets the play drawable. The icon
        // animation then plays on every handled tap. As onSingleTapConfirmed, this fires only
        // after GestureDetector has ruled out a double tap.
        if(mVodView==null)
        {
            return false;
        }

        if(mVodView.isPlaying())
        {
            mVodView.pause();
            imageViewminiscreenplaypause.setImageResource(android.R.drawable.ic_media_pause);
        }
        else
        {
            mVodView.start();
            imageViewminiscreenplaypause.setImageResource(android.R.drawable.ic_media_play);
        }

        Animation playpauseAnimation = AnimationUtils.loadAnimation(context, R.anim.floatingscreen_playpause_anim);
        imageViewminiscreenplaypause.startAnimation(playpauseAnimation);

        return true;
    }
}
