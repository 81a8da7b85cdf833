/*
 * Shows a subtitle dialog for the video player and attaches the chosen subtitle file to playback.
 * subtitlesDialog builds the dialog through create_dialog and showdialog, wires a caption switch
 * and a captioning-settings button, and on dismissal reads the path stored by setFilesubtitle.
 * WebVTT files go to the VideoView, while SubRip files go to the activity's shared MediaPlayer,
 * whose timed-text events are written into a TextView. The static activity field set by the
 * constructor is also what the nested helper class uses to reach resources and app storage, so an
 * instance must exist before that helper is used. getTime is a separate formatter for millisecond
 * durations.
 */
package com.dorneno.playerhd.activities.videoPlayerActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dorneno.playerhd.R;
import com.dorneno.playerhd.utils_project.AppConstants;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class VideoPlayer_Extras_subtitles {

    public Dialog dialog;
    /**
     * Static, so every instance and the nested helper share the activity passed to the most recent
     * constructor call.
     */
    static Activity activity;
    String filesubtitle;
    /**
     * 1 when the caption switch was last turned on, 0 when turned off; the dismiss listener reads
     * it to decide whether to load subtitles.
     */
    int captiononoff;
    /**
     * Created when the object is constructed, so posted runnables run on the Looper of the
     * constructing thread; timed-text updates reach the TextView through it.
     */
    private Handler handler = new Handler();

    public VideoPlayer_Extras_subtitles(Activity activity) {
        this.activity = activity;
    }


    /**
     * Only creates the dialog; showdialog must follow before any view lookup, because the content
     * view is set there.
     */
    public void create_dialog() {
        dialog = new Dialog(activity);

    }

    /**
     * Formats a duration: 3,725,000 ms gives 1 h, 2 min, 5 s and returns "01:02:05", while 65,000
     * ms has zero hours and returns "01:05". Hours wrap at 24.
     */
    public String getTime(int millis) {
        int seconds = (millis / 1000) % 60;
        int minutes = ((millis / (1000 * 60)) % 60);
        int hours = ((millis / (1000 * 60 * 60)) % 24);
        StringBuilder fMinutes = new StringBuilder(String.valueOf(minutes));
        StringBuilder fSeconds = new StringBuilder(String.valueOf(seconds));
        StringBuilder fHours = new StringBuilder(String.valueOf(hours));
        // Single digits get a leading zero so each field has two characters.
        if (fSeconds.length() == 1) {
            fSeconds.insert(0, "0");
        }
        if (fMinutes.length() == 1) {
            fMinutes.insert(0, "0");
        }
        if (fHours.length() == 1) {
            fHours.insert(0, "0");
        }
        return hours <= 0 ? fMinutes + ":" + fSeconds : fHours + ":" + fMinutes + ":" + fSeconds; //output: mm:ss or hh:mm:ss
    }

    /**
     * Looks up the details fragment by its container id; the result is null when no fragment sits
     * there.
     */
    public Fragment fragment(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentById(R.id.fragment_videodetails);
    }

    /**
     * Must run after create_dialog; requestWindowFeature has to come before setContentView,
     * otherwise Android throws.
     */
    public void showdialog() {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_videoplayer_subtitledialog);

        dialog.findViewById(R.id.buttonfile).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens a picker for any content type; the result returns to the activity's
                // onActivityResult under the subtitle request code.
                Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                fileIntent.setType("*/*");
                activity.startActivityForResult(fileIntent, AppConstants.REQUESTCODE_FORSUBTITLES_FILES);

            }
        });

        dialog.show();
    }


    public void setFilesubtitle(String filesubtitle) {
        this.filesubtitle = filesubtitle;

    }

    public String getFileSubtitle() {

        return filesubtitle;
    }


    /**
     * Returns a stream over the file at path, or null when the file does not exist or cannot be
     * opened; the caller owns the returned stream.
     */
    public InputStream getSubtitleSource(String path) {
        InputStream subtitleStream = null;
        File subtitleFile = new File(path);
        if (!subtitleFile.exists()) {
            return null;
        }

        try {
            subtitleStream = new FileInputStream(subtitleFile);
        } catch (Exception e) {
        }

        return subtitleStream;
    }


    public void subtitlesDialog(final VideoView videoView, final TextView txtDisplay) {

        // Order matters: the switch and buttons are looked up only after showdialog has set the
        // layout.
        create_dialog();
        showdialog();
        ((Switch) dialog.findViewById(R.id.switchcaption)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                captiononoff = 1;
                if (isChecked) {
                    captiononoff = 1;
                    dialog.findViewById(R.id.linearsetting).setVisibility(View.VISIBLE);
                } else {
                    dialog.findViewById(R.id.linearsetting).setVisibility(View.GONE);
                    captiononoff = 0;
                }
            }
        });

        dialog.findViewById(R.id.buttonsettingcaption).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(android.provider.Settings.ACTION_CAPTIONING_SETTINGS));
            }
        });

        // Subtitles are applied only when the dialog closes, using the switch state and whatever
        // path is stored at that moment.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (captiononoff == 1) {
                    try {
                        if (captiononoff == 1) {
                            // The extension is the text after the last dot; with no dot,
                            // lastIndexOf gives -1, so the whole path is compared.
                            String ext = getFileSubtitle().substring(getFileSubtitle().lastIndexOf(".") + 1);
                            Toast.makeText(activity, " Suported" + ext, Toast.LENGTH_SHORT).show();
                            // VideoView.addSubtitleSource exists from API 19 on, so older devices
                            // get no subtitles from this path.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                if (ext.equals("vtt")) {
                                    // WebVTT is rendered by the VideoView itself, so the overlay
                                    // TextView is hidden.
                                    videoView.addSubtitleSource(getSubtitleSource(getFileSubtitle()), MediaFormat.createSubtitleFormat("text/vtt", Locale.ENGLISH.getLanguage()));
                                    txtDisplay.setVisibility(View.GONE);
                                } else if (ext.equals("srt")) {
                                    txtDisplay.setVisibility(View.VISIBLE);
                                    Toast.makeText(activity, " Suported", Toast.LENGTH_SHORT).show();
                                    // SubRip goes through the activity's static MediaPlayer and is
                                    // drawn into txtDisplay.
                                    call_Srt_Subtitles(VideoPlayerActivity.mp, txtDisplay);
                                } else {
                                    Toast.makeText(activity, "File Not Suported", Toast.LENGTH_SHORT).show();
                                    txtDisplay.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    /**
     * Adds the file as a SubRip timed-text source, selects the first timed-text track found, and
     * pushes each cue's text into txtDisplay.
     */
    public void call_Srt_Subtitles(MediaPlayer mp, final TextView txtDisplay) {

        VideoPlayer_Extras_Subtitles_Srtfiles vess = new VideoPlayer_Extras_Subtitles_Srtfiles();

        try {
            // A failing add is only logged; the track lookup still runs.
            VideoPlayerActivity.mp.addTimedTextSource(getFileSubtitle(), MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int textTrackIndex = vess.findTrackIndexFor(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, mp.getTrackInfo());
        // -1 means no timed-text track, so nothing is selected.
        if (textTrackIndex >= 0) {
            mp.selectTrack(textTrackIndex);
        }
        mp.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(final MediaPlayer mp, final TimedText text) {
                // A null cue clears the display so the previous line does not stay on screen.
                if (text != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            txtDisplay.setText("" + text.getText());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            txtDisplay.setText("");
                        }
                    });
                }
            }
        });
    }


    /**
     * Static helper that relies on the outer static activity field for resources and file storage.
     */
    public static class VideoPlayer_Extras_Subtitles_Srtfiles {

        // Copies the raw resource into app storage once and returns its path, or "" on failure
        public String getSubtitleFile(int resId) {
            String fileName = activity.getResources().getResourceEntryName(resId);
            File subtitleFile = activity.getFileStreamPath(fileName);
            if (subtitleFile.exists()) {
                return subtitleFile.getAbsolutePath();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                inputStream = activity.getResources().openRawResource(resId);
                outputStream = new FileOutputStream(subtitleFile, false);
                copyFile(inputStream, outputStream);
                return subtitleFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, so both streams are closed before the path or
                // "" is returned.
                closeStreams(inputStream, outputStream);
            }
            // Reached only when opening or copying threw.
            return "";
        }

        /**
         * Copies in 1024-byte chunks and writes only the bytes each read returned; both streams
         * stay open for the caller to close.
         */
        public void copyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        }

        /**
         * Null arguments and null entries are skipped, and a failed close is only logged, so the
         * remaining streams still get closed.
         */
        public static void closeStreams(Closeable... closeables) {
            if (closeables != null) {
                for (Closeable stream : closeables) {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * Returns the index of the first track of the given type, or -1 when none matches or the
         * array is empty.
         */
        public int findTrackIndexFor(int mediaTrackType, MediaPlayer.TrackInfo[] trackInfo) {
            int index = -1;
            for (int i = 0; i < trackInfo.length; i++) {
                if (trackInfo[i].getTrackType() == mediaTrackType) {
                    return i;
                }
            }
            return index;
        }
    }

}
