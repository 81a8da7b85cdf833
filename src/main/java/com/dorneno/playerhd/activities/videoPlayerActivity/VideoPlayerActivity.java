/*
 * Runs a video player screen. On Android M and later it first checks that the app may write system
 * settings. It then reads the video from the launching intent, builds the views, media controller
 * and options menu, starts playback and lays the screen out for the current orientation.
 * initialize must run first, because it sets the content view and creates the controller, fragment
 * reference and configuration that titleBar, setthings and updateLayoutOrientation use. Menu
 * clicks arrive as positions 0 to 3, whose meaning comes from the item order in
 * VideoPlayer_Extra.getMenuObjects.
 */
package com.dorneno.playerhd.activities.videoPlayerActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import com.dorneno.playerhd.R;
import com.dorneno.playerhd.classes.Video;
import com.dorneno.playerhd.customViews.VodView;
import com.dorneno.playerhd.libs_extra.contextmenuoptionlib.ContextMenuDialogFragment;
import com.dorneno.playerhd.libs_extra.contextmenuoptionlib.MenuParams;
import com.dorneno.playerhd.libs_extra.contextmenuoptionlib.interfaces.OnMenuItemClickListener;
import com.dorneno.playerhd.listner.FullScreenTouchListner;
import com.dorneno.playerhd.service.FloatingScreenService;
import com.dorneno.playerhd.service.FloatingScreenServicesExtra;
import com.dorneno.playerhd.utils_project.AppConstants;
import com.dorneno.playerhd.utils_project.CommonMethods;
import com.dorneno.playerhd.utils_project.PrefConstraint;

public  class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener, OnMenuItemClickListener {

    /**
     * The video to play. It is taken from a serialized extra or built from the intent's data Uri,
     * and it is passed to the next/previous lookups and to the floating screen service.
     */
    Video video;
    int position;
    Toolbar toolbar;
    TextView textViewtoolbarvideotitle;
    /**
     * Static and assigned only in the prepared callback of an in-app launch, so it holds the
     * player of the last such video that finished preparing.
     */
    public static MediaPlayer mp;
    /**
     * Refreshed in onConfigurationChanged; its orientation decides which branch
     * updateLayoutOrientation takes.
     */
    private Configuration configuration;
    private Fragment videodescriptionFragment;
    private TextView videoDuration, videoTitle, videoExt, videoSize, videoUrl, videoResolution, textViewDisplaySubtitles;
    private MediaController controller;
    /**
     * Read again by lanchVideo and updateLayoutOrientation to tell in-app launches from data-Uri
     * launches; startservicesfunc overwrites it with the service intent.
     */
    private Intent intent;
    private VodView videoView;
    PrefConstraint prefConstraint;
    /**
     * Lets the anonymous MediaController in initialize reach the activity, since this inside that
     * class refers to the controller.
     */
    private Activity activity;

    public VideoPlayerActivity() {
        activity = this;
    }


    MenuParams menuParams;
    ContextMenuDialogFragment mMenuDialogFragment;

    VideoPlayer_Extra videoPlayer_extra;
    VideoPlayer_Extras_subtitles videoPlayer_extras_subtitles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefConstraint = new PrefConstraint(this);
        // All setup happens inside permissionValidate, so when the write-settings grant is missing
        // nothing is built before the activity finishes.
        permissionValidate();
    }

    public void permissionValidate() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//from Android Marshmallow writing system settings needs a runtime grant
            boolean canWrite = Settings.System.canWrite(getApplicationContext());


            // The four setup calls run in this order because each later one relies on views or
            // objects that the earlier ones create.
            if (canWrite) {
                //initialize All things
                initialize();
                //initialize titlebar
                titleBar();
                //set up All things
                setthings();
                //checking and settings of orientations and viewer visiblity and much
                updateLayoutOrientation();

            } else {
                // Opens the system write-settings screen for this package and finishes. Playback
                // starts only when the activity is launched again with the grant in place.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }

        } else {  //initialize All things
            initialize();
            //initialize titlebar
            titleBar();
            //set up All things
            setthings();
            //checking and settings of orientations and viewer visiblity and much
            updateLayoutOrientation();

        }
    }


    public void titleBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        LayoutInflater inflater = getLayoutInflater();
        // The title bar layout is inflated without a parent and added to the toolbar, and its
        // option-menu icon sends clicks to onClick.
        View mCustomView = inflater.inflate(R.layout.activity_videoplayer_titlebar, null);
        toolbar.addView(mCustomView);

        toolbar.findViewById(R.id.imageViewoptionmenu).setOnClickListener(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Makes the custom title view at least as wide as the display in pixels, so it spans the
        // toolbar.
        mCustomView.setMinimumWidth(metrics.widthPixels);


        textViewtoolbarvideotitle = toolbar.findViewById(R.id.textViewtoolbarvideotitle);

    }


    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }


    public void initialize() {
        // Intent
        intent = getIntent();
        if (intent != null) {

            // When this extra is absent, the Video is built from the string form of the intent's
            // data Uri instead of from a serialized object.
            if (intent.getStringExtra(AppConstants.CALLEDFROM_LAYOUT) != null) {//launched from within the app with a Video object
                video = (Video) intent.getSerializableExtra(AppConstants.VIDEOCLASS);
            } else {
                video = new Video(String.valueOf(intent.getData()));//launched with a data Uri, e.g. by another app
            }
        }
        videoPlayer_extra = new VideoPlayer_Extra(this);//initialize extras of main all
        videoPlayer_extras_subtitles = new VideoPlayer_Extras_subtitles(this);//initialize extras of main subtitle part


        ///----MenuParams And Options of Menu
        menuParams = new MenuParams();
        // The menu dialog is built once here and reused on every tap of the option icon.
        menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.tool_bar_height));
        menuParams.setMenuObjects(videoPlayer_extra.getMenuObjects(this));
        menuParams.setClosableOutside(true);
        mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
        mMenuDialogFragment.setItemClickListener(this);
        ///----


        setContentView(R.layout.activity_videoplayer);
        videoView = findViewById(R.id.fragmentvideoplayer_videoview);
        videoDuration = findViewById(R.id.fragmentvideodescription_durationtextview);
        videoTitle = findViewById(R.id.fragmentvideodescription_titletextview);
        videoExt = findViewById(R.id.fragmentvideodescription_extentiontextview);
        videoSize = findViewById(R.id.fragmentvideodescription_sizetextview);
        videoUrl = findViewById(R.id.fragmentvideodescription_urltextview);
        videoResolution = findViewById(R.id.fragmentvideodescription_resolutiontextview);
        textViewDisplaySubtitles = findViewById(R.id.textViewDisplaySubtitles);

        // updateLayoutOrientation only shows or hides this fragment; it is never removed.
        videodescriptionFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_videodetails);


        // Media Controller
        controller = new MediaController(this) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Back pressed while the controller has focus finishes the activity, and the event
                // still goes on to the default handling.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                    activity.finish();

                return super.dispatchKeyEvent(event);
            }

            @Override
            public void show() {
                // The toolbar's visibility follows the controller: it is shown here and set to
                // gone in hide. In landscape the title bar therefore appears only while the
                // controls do.
                super.show();


                Toolbar toolbar = activity.findViewById(R.id.toolbar);
                toolbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                super.hide();


                Toolbar toolbar = activity.findViewById(R.id.toolbar);
                toolbar.setVisibility(View.GONE);


            }
        };

        // Configuration
        configuration = getResources().getConfiguration();
    }


    public void setthings() {
        CommonMethods.setWindowsBackground(this);

        // Touches on the video go to FullScreenTouchListner, which receives both the controller
        // and the video view.
        videoView.setOnTouchListener(new FullScreenTouchListner(this, controller, videoView));
        // Connect Media Controller and videoView

        controller.setAnchorView(videoView);
        controller.setMediaPlayer(videoView);
        // The first listener handles next and the second handles previous. Both pass the current
        // video to VideoPlayer_Extra, which relaunches this activity on a neighbouring file.
        controller.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                videoPlayer_extra.nextVideoPlay(video);

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videoPlayer_extra.preVideoPlay(video);
            }
        });
        // Forces landscape only while the shared orientation counter is still 0; once the menu's
        // orientation toggle has raised it, this step is skipped.
        if (AppConstants.ORIENTATIONCHANGE == 0)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


        //play video when activity launch up
        lanchVideo();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Fixes the video surface buffer to the display size measured at this moment; it is not
        // measured again after a later rotation.
        videoView.getHolder().setFixedSize(metrics.widthPixels, metrics.heightPixels);

    }

    //play video when activity launch up
    public void lanchVideo() {
        try {
            if (intent != null) {
                // Only this branch fills the description views and registers the prepared
                // callback; a data-Uri launch just sets the source and the controller.
                if (intent.getStringExtra(AppConstants.CALLEDFROM_LAYOUT) != null) {//launched from within the app with a Video object

                    videoView.setVideoURI(Uri.parse(video.getUrl()));
                    videoView.setMediaController(controller);


                    videoTitle.setText(video.getTitle());
                    textViewtoolbarvideotitle.setText(video.getTitle());
                    videoExt.setText(getResources().getString(R.string.Extention) + video.getExtention());
                    // The duration is unknown until the player is prepared, so a placeholder shows
                    // until onPrepared replaces it.
                    videoDuration.setText(getResources().getString(R.string.Duration) + "--:--");
                    videoSize.setText(getResources().getString(R.string.Size) + video.getSize());
                    videoUrl.setText(getResources().getString(R.string.Url) + video.getUrl());
                    videoResolution.setText(getResources().getString(R.string.Resolution) + video.getResolution());


                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediap) {
                            // Passes the duration in milliseconds to the subtitles helper's
                            // getTime and shows the result.
                            videoDuration.setText(getResources().getString(R.string.Duration) + videoPlayer_extras_subtitles.getTime(videoView.getDuration()));
                            mp = mediap;
                        }
                    });
                } else {//launched with a data Uri, e.g. by another app

                    videoView.setVideoURI(Uri.parse(video.getUrl()));
                    videoView.setMediaController(controller);

                }
            }


            // start is called straight after the source is set; VideoView begins playback once
            // preparation completes.
            videoView.start();
        } catch (Exception e) {
            // Any exception from parsing, source setup or start ends here as a toast, and the
            // activity stays open.
            Toast.makeText(getApplicationContext(), "Some Issue Occur ..Plz recheck Network and Url", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stores the new configuration so that updateLayoutOrientation reads the current
        // orientation; this callback runs only for changes the activity declares it handles
        // itself.
        configuration = newConfig;
        updateLayoutOrientation();
    }


    @SuppressLint("InlinedApi")
    private void updateLayoutOrientation() {
        // Landscape hides the description fragment, sets full screen, hides the navigation bar and
        // hides the controller, which also hides the toolbar.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Hide Fragment in landscape mode
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().hide(videodescriptionFragment).commit();
            // Hide Status bar only in landscape mode
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                View main_layout = findViewById(android.R.id.content).getRootView();
                main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }

            // hide controller in landscape
            controller.hide();
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the description is shown only for in-app launches from
            // AllVideos_Activity or FloatingScreenService. A data-Uri launch hides it, and any
            // other caller name leaves its visibility unchanged.
            if (intent.getStringExtra(AppConstants.CALLEDFROM_LAYOUT) != null) {
                if (intent.getStringExtra(AppConstants.CALLEDFROM_LAYOUT).equals("AllVideos_Activity") || intent.getStringExtra(AppConstants.CALLEDFROM_LAYOUT).equals("FloatingScreenService")) {
                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction().show(videodescriptionFragment).commit();
                }
            } else {
                FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction().hide(videodescriptionFragment).commit();
            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                findViewById(android.R.id.content).getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears only the fullscreen bit and leaves the other window flags as they were.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
        }
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Each id is checked on its own; the two caption buttons both open the system captioning
        // settings.
        if (id == R.id.imageViewoptionmenu) {
            mMenuDialogFragment.show(getSupportFragmentManager(), "ContextMenuDialogFragment");

        }
        if (id == R.id.buttonsettingcaption) {
            startActivity(new Intent(Settings.ACTION_CAPTIONING_SETTINGS));
        }
        if (id == R.id.imageViewtoolbarscreensetting) {
            startActivity(new Intent(Settings.ACTION_CAPTIONING_SETTINGS));
        }

    }

    @Override
    public void onMenuItemClick(View clickedView, int position) {

        // Positions follow the order in getMenuObjects: 0 is Cancel, 1 Orientation, 2 Mini screen,
        // 3 Subtitle.
        if (position == 0) {
            finish();
        } else if (position == 1) {

            // The rotation runs only after the menu's animation delay has passed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {


                    // An even counter requests portrait and an odd one landscape, then the counter
                    // advances. Starting from 0, the first tap gives portrait and sets it to 1;
                    // the next gives landscape and sets it to 2.
                    if (AppConstants.ORIENTATIONCHANGE % 2 == 0) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    AppConstants.ORIENTATIONCHANGE++;
                    updateLayoutOrientation();
                }
            }, menuParams.getAnimationDelay());

        } else if (position == 2) {

            checkDrawOverlayPermission();

        } else if (position == 3) {

            videoPlayer_extras_subtitles.subtitlesDialog(videoView, textViewDisplaySubtitles);

        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AppConstants.REQUESTCODE_FORSUBTITLES_FILES && resultCode == RESULT_OK) {
            // The path of the chosen subtitle file is handed to the subtitles helper.
            videoPlayer_extras_subtitles.setFilesubtitle(data.getData().getPath());
        }

        // On return from the overlay-permission screen, the floating service starts only if
        // overlays are now allowed; otherwise the player keeps running.
        if (requestCode == AppConstants.MINISCREEN_REQUEST_CODE && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this))) {
            startservicesfunc();
        }
    }

    /**
     * Before Android M, or when overlays are already allowed, the service starts at once.
     * Otherwise the system overlay screen opens and onActivityResult continues the flow.
     */
    public void checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));

                startActivityForResult(intent, AppConstants.MINISCREEN_REQUEST_CODE);
            } else {
                startservicesfunc();
            }

        } else {
            startservicesfunc();
        }
    }

    private void startservicesfunc() {
        //with the mini screen purchased, stop a floating screen service that may already be running
        if (prefConstraint.getMiniScreen_Purchase()) {
            FloatingScreenServicesExtra servicesextra = new FloatingScreenServicesExtra(this);
            servicesextra.stopifservicesrunning();
        }
        // The service receives the current Video and the caller name "VideoPlayerActivity", and
        // then this activity finishes.
        intent = new Intent(getApplicationContext(), FloatingScreenService.class);
        intent.putExtra(AppConstants.CALLEDFROM_LAYOUT, "VideoPlayerActivity");
        intent.putExtra(AppConstants.VIDEOCLASS, video);
        startService(intent);
        finish();
    }

}
