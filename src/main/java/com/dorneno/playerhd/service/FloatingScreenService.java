/*
 * Shows a video in a small overlay window drawn above other apps. onCreate sizes the window from
 * screen density, inflates the layout, adds it to the WindowManager and wires the touch and button
 * handlers. onStartCommand reads a Video from the intent and starts playback. Every touch goes to
 * a tap-gesture detector and a pinch-scale detector, and drags move the window. The close button
 * removes the overlay and stops the service; the other button reopens the video full screen in
 * VideoPlayerActivity and then stops the service.
 */
package com.dorneno.playerhd.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorneno.playerhd.R;
import com.dorneno.playerhd.activities.videoPlayerActivity.VideoPlayerActivity;
import com.dorneno.playerhd.classes.Video;
import com.dorneno.playerhd.customViews.VodView;
import com.dorneno.playerhd.listner.MiniScreenScaleGestureListner;
import com.dorneno.playerhd.listner.MiniScreenSimpleGestureListener;
import com.dorneno.playerhd.utils_project.AppConstants;
import com.dorneno.playerhd.utils_project.PrefConstraint;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FloatingScreenService extends Service {
    WindowManager wm;
    ViewGroup mTopView;
    LayoutInflater li;
    // Window Manager Dimension Variables
    int width=650,height=420;
    //wm.LayoutParams
    WindowManager.LayoutParams params ;
    /**
     * The window position captured at ACTION_DOWN, used as the base for drag offsets.
     */
    int x_cood=0,y_cood=0;
    /**
     * The raw screen coordinates of the finger at ACTION_DOWN.
     */
    float touchedx,touchedy;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    ImageView imageViewcancel,imageViewchangeview,imageVieworientation;
    private VodView videoView;
    PrefConstraint prefConstraint ;
    private Handler mUiHandler;
    ImageView imageViewminiscreenplaypause;
    LinearLayout linearoption;
    Video video ;

    @Override
    public void onCreate() {
        super.onCreate();
        mUiHandler = new Handler();
        x_cood=0;y_cood=0;
        prefConstraint = new PrefConstraint(getApplicationContext());
        // This call must come before addView at the next steps, because it is what builds params;
        // without it the window would be added with no layout params.
        getDensityName(this);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate Floating view screen layout XML
        mTopView = (ViewGroup) li.inflate(R.layout.service_floatingscreen, null);
        imageViewcancel = mTopView.findViewById(R.id.imageViewcancel);
        imageViewchangeview = mTopView.findViewById(R.id.imageViewchangeview);
        imageVieworientation = mTopView.findViewById(R.id.imageVieworientation);
        videoView = mTopView.findViewById(R.id.fragmentvideoplayer_videoview);
        linearoption = mTopView.findViewById(R.id.linearoption);
        imageViewminiscreenplaypause = mTopView.findViewById(R.id.imageViewminiscreenplaypause);
        linearoption.setVisibility(View.VISIBLE);
        wm.addView(mTopView, params);


        // Scale and Gesture Applied
        mScaleGestureDetector = new ScaleGestureDetector(this, new MiniScreenScaleGestureListner(mTopView.getLayoutParams(),videoView,this));
        // The tap listener receives the play/pause icon so it can control playback from gestures.
        mGestureDetector = new GestureDetector(this, new MiniScreenSimpleGestureListener(getApplicationContext(),videoView,imageViewminiscreenplaypause));

        settingthings();
    }

    private void getDensityName(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Thresholds are checked from high to low, so the first match wins. For example, a density
        // of 2.625 fails 4.0 and 3.0, passes 2.0, and gives 550 by 320 pixels. Densities below 1.0
        // get the same 650 by 420 as the highest tier.
        if (density >= 4.0) {
            //xxxhdpi
            width=650;
            height=420;
        } else if (density >= 3.0) {
            //xxdpi
            width=650;
            height=420;
        } else if (density >= 2.0) {
            //xdpi
            width=550;
            height=320;
        } else if (density >= 1.5) {
            //hdpi
            width=450;
            height=220;
        } else if (density >= 1.0) {
            //mdpi
            width=350;
            height=120;
        } else {
            width=650;
            height=420;
            //DEFAULT
        }
        System.out.println(height+" "+width);
        // The system-alert type floats the window over other apps. NOT_FOCUSABLE leaves key input
        // with the app underneath, NOT_TOUCH_MODAL lets touches outside the window reach other
        // windows, and TRANSLUCENT allows transparent pixels.
        params = new WindowManager.LayoutParams(width,height,WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,PixelFormat.TRANSLUCENT);// tranparent
    }

    public void settingthings() {
        imageVieworientation.setVisibility(View.GONE);
        imageViewcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is detached here first, so the parent check in stopViewDisplay finds
                // nothing to remove and only shuts its scheduler down.
                wm.removeView(mTopView);
                stopViewDisplay();
                stopSelf();
            }
        });
        imageViewchangeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK is needed because the activity is started from a service rather than
                // from an activity. The Video extra lets the player resume the same item.
                Intent intent = new Intent(FloatingScreenService.this,VideoPlayerActivity.class);
                intent.putExtra(AppConstants.CALLEDFROM_LAYOUT,"FloatingScreenService");
                intent.putExtra(AppConstants.VIDEOCLASS,video);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                wm.removeView(mTopView);
                getApplicationContext().stopService(new Intent(getApplicationContext(),FloatingScreenService.class));
            }
        });
        mTopView.setOnTouchListener(new View.OnTouchListener() {

            // This is the same object as params, so each drag also updates the service's params.
            WindowManager.LayoutParams tempparams = params;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                mScaleGestureDetector.onTouchEvent(event);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x_cood = tempparams.x;
                        y_cood = tempparams.y;
                        touchedx = event.getRawX();
                        touchedy = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        linearoption.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The new position is the start position plus the finger's travel. For
                        // example, a window at (0,0) touched at raw (100,200) and dragged to
                        // (130,260) moves to (30,60).
                        tempparams.x = (int) (x_cood + (event.getRawX() - touchedx));
                        tempparams.y = (int) (y_cood + (event.getRawY() - touchedy));
                        wm.updateViewLayout(mTopView, tempparams);
                        // The option bar is hidden while dragging and shown again on ACTION_UP.
                        linearoption.setVisibility(View.INVISIBLE);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        System.out.println("onTaskRemoved called");
        super.onTaskRemoved(rootIntent);

        // This runs when the user swipes the app's task away, so the overlay is removed along with
        // it.
        stopViewDisplay();
        //stop service
        this.stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Playback starts only when the caller marked the intent with CALLEDFROM_LAYOUT. A restart
        // that delivers a null intent leaves the player idle.
        if (intent!=null && intent.getStringExtra(AppConstants.CALLEDFROM_LAYOUT)!=null){
            video =(Video) intent.getSerializableExtra(AppConstants.VIDEOCLASS);
            videoView.setVideoURI(Uri.parse(video.getUrl()));
            videoView.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is removed only if it is still attached, because other paths may already have
        // removed it.
        if (mTopView.getParent() != null) {
            wm.removeView(mTopView);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service does not support binding; it is only started and stopped.
        return null;
    }

    public void stopViewDisplay() {
        // The task runs right away (zero delay, one-second period) on a single-thread scheduler.
        // Each run posts the removal to mUiHandler, which was created on the main thread in
        // onCreate, so the view is touched only on that thread. The posted runnable then shuts the
        // scheduler down to end the repeats.
        final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                mUiHandler.post(new Runnable() {
                    public void run() {
                        if (mTopView != null && mTopView.getParent() != null) {
                            wm.removeView(mTopView);
                        }
                        scheduler.shutdown();
                    }
                });
            }
        }, 0, 1, TimeUnit.SECONDS);
    }
}
