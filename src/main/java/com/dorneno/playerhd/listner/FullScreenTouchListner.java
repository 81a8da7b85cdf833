/*
 * Turns touches on the full-screen player into gestures. A tap toggles the media controller and a
 * horizontal drag seeks. A vertical drag changes music volume on the right half or the system
 * screen brightness on the left half. touchinfo holds the gesture chosen for the current touch, so
 * one kind of adjustment cannot start while another is active. ACTION_DOWN records the start point
 * and the playback position. ACTION_UP resumes playback after a seek and clears the gesture.
 */
package com.dorneno.playerhd.listner;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;

import com.dorneno.playerhd.customViews.VodView;
import com.dorneno.playerhd.utils_project.AppConstants;

public class FullScreenTouchListner implements View.OnTouchListener
{
    /**
     * Start point of the touch. lastX changes only on ACTION_DOWN, while lastY is also reset after
     * each volume or brightness step.
     */
    float lastX;
    float lastY;
    float dx;
    float dy;

    /**
     * Playback position captured on ACTION_DOWN and used as the base for every seek in the same
     * drag.
     */
    int forward_backwordcontrol = 0;
    /**
     * One of the AppConstants gesture names, compared with equals. It is reset to NOTHING when a
     * touch ends or a gesture is abandoned.
     */
    String touchinfo = AppConstants.NOTHING;

    int firstdelay = 100;

     Activity activity;
     MediaController controller;
     VodView videoView;

    public FullScreenTouchListner(Activity activity,MediaController controller,VodView videoView)
    {
        this.activity=activity;
        this.controller=controller;
        this.videoView=videoView;
    }

    /**
     * Toggles rather than shows, so every touch-down flips the controller's visibility, including
     * the start of a drag.
     */
    public void animatetoolbar()
    {
        if (!controller.isShowing())
        {
            controller.show();
        }
        else
        {
            controller.hide();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                animatetoolbar();

                forward_backwordcontrol = videoView.getCurrentPosition();

                lastX = event.getX();
                lastY = event.getY();

                // Returning true claims the touch, so later MOVE and UP events keep arriving.
                return true;
            }

            case MotionEvent.ACTION_UP:
            {
                // Seeking paused the video, so it restarts here. Volume and brightness touches
                // leave playback as it was.
                if(touchinfo.equals(AppConstants.FORWARDBACKWORD))
                    videoView.start();

                touchinfo = AppConstants.NOTHING;

                return true;
            }

            case MotionEvent.ACTION_MOVE:
            {

                // dx is always measured from the touch-down point, because lastX is not updated
                // during moves.
                dx = event.getX() - lastX;
                dy = event.getY() - lastY;

                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                // Horizontal movement of 20 px or more is checked before any vertical gesture. It
                // seeks only while no volume or brightness gesture owns the touch.
                if (dx >= 20 || dx <= -20 )
                {
                    if(touchinfo.equals(AppConstants.FORWARDBACKWORD) || touchinfo.equals(AppConstants.NOTHING))
                    {
                        touchinfo = AppConstants.FORWARDBACKWORD;

                        if(videoView.isPlaying())
                            videoView.pause();

                        // The target is the start position plus 30 per pixel. A 100 px drag right
                        // seeks 3000 past the position at touch-down, and a drag left seeks back.
                        videoView.seekTo((int) (forward_backwordcontrol + dx * 30));
                    }
                }
                else if (lastX > (displayMetrics.widthPixels / 2))
                {
                    if(touchinfo.equals(AppConstants.VOLUME) || touchinfo.equals(AppConstants.NOTHING))
                    {
                        // An upward drag (negative dy) raises the volume one step and a downward
                        // drag lowers it. Because lastY is reset, each further 20 px gives roughly
                        // one more step, so a 60 px drag up raises it about three times. The half
                        // of the screen is chosen by where the touch began.
                        if (dy < -20)
                        {
                            touchinfo = AppConstants.VOLUME;
                            AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

                            lastY = event.getY();
                        }
                        else if (dy >= 20)
                        {
                            touchinfo = AppConstants.VOLUME;
                            AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

                            lastY = event.getY();
                        }
                    }
                    else
                    {
                        // another gesture is active: end it
                        if(touchinfo.equals(AppConstants.FORWARDBACKWORD))
                            videoView.start();

                        touchinfo = AppConstants.NOTHING;
                    }

                }
                else if (lastX < (displayMetrics.widthPixels / 2))
                {
                    if(touchinfo.equals(AppConstants.BRIGHTNESS) || touchinfo.equals(AppConstants.NOTHING))
                    {
                        // Brightness reacts to 2.5 px of vertical movement, much finer than the 20
                        // px volume threshold. Each step changes the system brightness setting by
                        // 10.
                        if (dy < -2.5f)
                        {
                            touchinfo = AppConstants.BRIGHTNESS;

                            try
                            {

                                // The 244 cap keeps an increase at or below 254. The floor of 10
                                // in the lowering branch keeps a decrease at or above 0, provided
                                // the current value already lies in that range.
                                if (android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS) <= 244)
                                {
                                    android.provider.Settings.System.putInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS) + 10);
                                }


                            }
                            catch (android.provider.Settings.SettingNotFoundException e)
                            {
                                // If the setting cannot be read the step is skipped, but lastY is
                                // still reset and the gesture stays as brightness.
                                e.printStackTrace();
                            }

                            lastY = event.getY();
                        }
                        else if (dy >= 2.5f)
                        {
                            touchinfo = AppConstants.BRIGHTNESS;

                            try
                            {

                                if (android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS) >= 10)
                                {
                                    android.provider.Settings.System.putInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS) - 10);

                                }

                            }
                            catch (android.provider.Settings.SettingNotFoundException e) {
                                e.printStackTrace();
                            }

                            lastY = event.getY();
                        }
                    }
                    else
                    {
                        // another gesture is active: end it
                        if(touchinfo.equals(AppConstants.FORWARDBACKWORD))
                            videoView.start();

                        touchinfo = AppConstants.NOTHING;
                    }
                }
                else
                {
                    // Reached only when the touch began exactly at the screen's horizontal
                    // midpoint, so the move is not consumed.
                    return false;
                }
                return true;
            }


        }
        // Any other action, ACTION_CANCEL included, is left unconsumed and does not reset
        // touchinfo.
        return false;
    }
}
