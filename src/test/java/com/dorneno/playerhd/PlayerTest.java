/*
 * Robolectric tests for the video player and its floating mini screen. Before each test, a folder
 * of three fake videos is opened from the main screen. A test then plays a row by tapping it and
 * building VideoPlayerActivity from the intent the folder started. The tests cover the description
 * details, next and previous, touch gestures for seeking, volume and brightness, the options menu
 * with orientation, subtitles and mini screen, and videos opened from another app. The mini screen
 * tests build FloatingScreenService from the intent the player started and inspect the windows it
 * adds through the shadow WindowManager.
 */
package com.dorneno.playerhd;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorneno.playerhd.activities.allVideos_Activity.AllVideos_Activity;
import com.dorneno.playerhd.activities.videoPlayerActivity.VideoPlayerActivity;
import com.dorneno.playerhd.activities.videoPlayerActivity.VideoPlayer_Extras_subtitles;
import com.dorneno.playerhd.customViews.VodView;
import com.dorneno.playerhd.service.FloatingScreenService;
import com.dorneno.playerhd.utils_project.AppConstants;
import com.dorneno.playerhd.utils_project.GlobalVar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import static com.dorneno.playerhd.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * folder is set before each test, and the other three by every start call, so the helpers
     * always act on the most recently started player.
     */
    AllVideos_Activity folder;
    ActivityController<VideoPlayerActivity> controller;
    VideoPlayerActivity player;
    VodView video;

    @Before
    public void openFolderOfThreeVideos() throws Exception {
        // ORIENTATIONCHANGE is static, so a value left by an earlier test in the same process
        // would carry over; each test resets it to 0.
        AppConstants.ORIENTATIONCHANGE = 0;
        storage("Movies/a.mp4", "Movies/b.mp4", "Movies/c.mp4");
        // Row 1 of the main list is Movies, the only folder, right after the ad in row 0.
        folder = openFolder(startMain(), 1);
    }

    private VideoPlayerActivity play(int row) {
        // Tapping the row only records the intent the folder starts; the player is built from that
        // intent on the next line.
        tap(row(folder, row));
        return start(shadowOf(folder).getNextStartedActivity());
    }

    private VideoPlayerActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume, so the player is fully
        // shown. The controller is kept for configuration changes and recreation.
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        player = controller.get();
        video = player.findViewById(R.id.fragmentvideoplayer_videoview);
        return player;
    }

    // the device turns the way the player asked
    private void turn() {
        boolean landscape = player.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // Sets the resource qualifiers to match the requested orientation before sending the
        // configuration change, the way a real rotation would.
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        controller.configurationChange();
        idle();
    }

    private boolean descriptionShown() {
        // Assumes the description fragment exists in both orientations and is only hidden or shown
        // between them.
        return !player.getSupportFragmentManager().findFragmentById(R.id.fragment_videodetails).isHidden();
    }

    private boolean fullscreen() {
        // Reads the window's FLAG_FULLSCREEN bit, not the view's system UI flags.
        return (player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    // taps the video until the controller shows, and finds its button
    private View controllerButton(int id) {
        // A tap may hide the controller if it was already showing, so the loop keeps tapping until
        // the button turns up.
        while (true) {
            touch(video, MotionEvent.ACTION_DOWN, 10, 10);
            List<View> windows = windows(player);
            // The MediaController's buttons live in a separate window, taken here as the last one
            // in the list, not in the activity's view tree.
            View button = windows.get(windows.size() - 1).findViewById(id);
            if (button != null)
                return button;
        }
    }

    /**
     * Opens the options menu, taps the row at the given position, then advances the main looper by
     * 100 ms, the same as MenuParams' default row delay.
     */
    private void menu(int position) {
        tap(player.findViewById(R.id.imageViewoptionmenu));
        // This is the tag the player shows the menu under; the lookup returns null if the tag
        // changes.
        DialogFragment menu = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("ContextMenuDialogFragment");
        tap(((ViewGroup) menu.getView()).getChildAt(position));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void tappedVideoPlaysWithItsDetails() {
        // Row 2 is the second video, so it matches filearray index 1, because row 0 is the ad.
        play(2);
        File file = GlobalVar.filearray.get(1);

        assertEquals(file.getName(), text(player, R.id.textViewtoolbarvideotitle));
        assertEquals("Extention : mp4", text(player, R.id.fragmentvideodescription_extentiontextview));
        assertEquals("Size : 0.98 Kb", text(player, R.id.fragmentvideodescription_sizetextview));
        assertEquals("Url : " + file.getAbsolutePath(), text(player, R.id.fragmentvideodescription_urltextview));
        assertEquals("Resolution : 4*3", text(player, R.id.fragmentvideodescription_resolutiontextview));
        // The duration is shown as --:-- until the player is prepared.
        assertEquals("Duration : --:--", text(player, R.id.fragmentvideodescription_durationtextview));
        assertEquals(file.getAbsolutePath(), shadowOf(video).getVideoURIString());
        // Playback is started right away, without waiting for onPrepared.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // Once prepared, the duration is read from the view: 83000 ms is 1 min 23 s, shown as
        // 01:23.
        shadowOf(video).setDuration(83000);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals("Duration : 01:23", text(player, R.id.fragmentvideodescription_durationtextview));
    }

    @Test
    public void videosWithoutAFrameOrThatCannotBeReadPlayWithNoResolution() {
        // Clearing the metadata shadow leaves no frame or size for the file, and the player must
        // still come up with an empty resolution.
        ShadowMediaMetadataRetriever.reset();
        play(1);
        assertEquals("Resolution : ", text(player, R.id.fragmentvideodescription_resolutiontextview));

        File file = GlobalVar.filearray.get(1);
        // Reading the metadata now throws, whether the file is opened by path or by context and
        // file Uri. The player must still show an empty resolution and play the file.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(file.getAbsolutePath()), new IllegalArgumentException());
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(folder, Uri.fromFile(file)), new IllegalArgumentException());
        play(2);
        assertEquals("Resolution : ", text(player, R.id.fragmentvideodescription_resolutiontextview));
        assertEquals(file.getAbsolutePath(), shadowOf(video).getVideoURIString());
    }

    @Test
    public void nextAndPreviousPlayTheNeighbouringFilesUpToTheEnds() {
        play(1);
        // The first file has no previous one, so nothing is played.
        tap(controllerButton(com.android.internal.R.id.prev));
        assertNull(playedUrl(player));
        // Next plays the second file, and this player must be finishing.
        tap(controllerButton(com.android.internal.R.id.next));
        assertEquals(GlobalVar.filearray.get(1).getAbsolutePath(), playedUrl(player));
        assertTrue(player.isFinishing());

        // The last file has no next one, and previous goes back to the second file, index 1.
        play(3);
        tap(controllerButton(com.android.internal.R.id.next));
        assertNull(playedUrl(player));
        tap(controllerButton(com.android.internal.R.id.prev));
        assertEquals(GlobalVar.filearray.get(1).getAbsolutePath(), playedUrl(player));
    }

    @Test
    public void withoutTheWriteSettingsGrantThePlayerAsksForItAndCloses() {
        Context app = RuntimeEnvironment.getApplication();
        // Denies the app op behind writing system settings, so the app lacks that permission when
        // the player starts.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);

        play(1);

        // The player sends the user to the screen for granting write-settings access and closes
        // itself.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());
        assertTrue(player.isFinishing());
    }

    @Test
    public void tapShowsAndHidesTheControllerAndToolbar() {
        play(1);
        View toolbar = player.findViewById(R.id.toolbar);

        // A down shows the toolbar along with the controller. After the up, the next down hides it
        // again, so each tap toggles it.
        touch(video, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        touch(video, MotionEvent.ACTION_UP, 10, 10);
        touch(video, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.GONE, toolbar.getVisibility());
    }

    @Test
    public void horizontalDragSeeksFromWhereItStartedAndResumesOnRelease() {
        play(1);
        // The drag starts from the 10 s position.
        video.seekTo(10000);

        touch(video, MotionEvent.ACTION_DOWN, 100, 100);
        // Seeking is measured from the down point at 30 ms per pixel: +50 px gives 10000 + 1500 =
        // 11500, and a later move to 40 px left of the start gives 10000 − 1200 = 8800.
        touch(video, MotionEvent.ACTION_MOVE, 150, 100);
        assertEquals(11500, video.getCurrentPosition());
        // Playback stays paused while the drag goes on.
        assertFalse(video.isPlaying());
        touch(video, MotionEvent.ACTION_MOVE, 60, 100);
        assertEquals(8800, video.getCurrentPosition());

        touch(video, MotionEvent.ACTION_UP, 60, 100);
        // Releasing the finger resumes playback.
        assertTrue(video.isPlaying());
    }

    @Test
    public void verticalDragOnTheRightHalfChangesTheVolume() {
        play(1);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Music volume starts at 5 so it can move one step either way.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        // x = 300 falls in the right half of the view, where vertical drags change the volume.
        touch(video, MotionEvent.ACTION_DOWN, 300, 300);
        touch(video, MotionEvent.ACTION_MOVE, 300, 250);
        // 50 px up raises the music stream one step, from 5 to 6. Ending 50 px below the start
        // then leaves it at 4.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        touch(video, MotionEvent.ACTION_MOVE, 300, 300);
        touch(video, MotionEvent.ACTION_MOVE, 300, 350);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void verticalDragOnTheLeftHalfChangesTheBrightnessWithinItsBounds() throws Exception {
        play(1);
        // Each case is {starting brightness, vertical move in px, expected brightness}. 10 px up
        // raises 100 to 110 and 10 px down lowers it to 90, while at 250 going up and at 5 going
        // down the value stays where it is.
        int[][] cases = {{100, -10, 110}, {100, 10, 90}, {250, -10, 250}, {5, 10, 5}};
        for (int[] c : cases) {
            Settings.System.putInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, c[0]);
            // x = 50 falls in the left half of the view, where vertical drags change the
            // brightness.
            touch(video, MotionEvent.ACTION_DOWN, 50, 300);
            touch(video, MotionEvent.ACTION_MOVE, 50, 300 + c[1]);
            touch(video, MotionEvent.ACTION_UP, 50, 300 + c[1]);
            assertEquals(c[2], Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        }
    }

    @Test
    public void optionsMenuListsItsItemsAndCancelClosesThePlayer() {
        play(1);
        tap(player.findViewById(R.id.imageViewoptionmenu));
        ViewGroup menu = (ViewGroup) ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("ContextMenuDialogFragment")).getView();
        // The row order fixes the positions that menu(n) uses below: 1 is orientation, 2 is mini
        // screen, 3 is subtitle.
        String[] titles = {"Cancel", "Orientation", "Mini screen", "Subtitle"};
        assertEquals(titles.length, menu.getChildCount());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], ((TextView) menu.getChildAt(i)).getText().toString());

        // Recreating the player rebuilds the dialog from its fragment arguments with all four
        // rows. Cancel on the restored menu must still close the new player.
        player = controller.recreate().get();
        menu = (ViewGroup) ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("ContextMenuDialogFragment")).getView();
        assertEquals(titles.length, menu.getChildCount());
        tap(menu.getChildAt(0));
        assertTrue(player.isFinishing());
    }

    @Test
    public void orientationTogglesAndTheDescriptionShowsOnlyInPortrait() {
        play(1);
        // Playback starts in landscape: once the device turns as requested, the description is
        // hidden and the window is fullscreen.
        turn();
        assertFalse(descriptionShown());
        assertTrue(fullscreen());

        // Menu row 1 flips the requested orientation, and each flip is followed by turning the
        // device to match.
        menu(1);
        turn();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertTrue(descriptionShown());
        assertFalse(fullscreen());

        menu(1);
        turn();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertFalse(descriptionShown());
        assertTrue(fullscreen());
    }

    @Test
    public void videoFromAnotherAppPlaysWithoutTheDescription() {
        // An ACTION_VIEW for a video/mp4 file Uri, as another app would send it. The package
        // manager must resolve it to the player.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(GlobalVar.filearray.get(0)), "video/mp4");
        assertEquals(VideoPlayerActivity.class.getName(), folder.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        start(intent);

        assertEquals(intent.getData().toString(), shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // A video opened this way plays straight from the intent's Uri, with the description
        // hidden.
        assertFalse(descriptionShown());
    }

    /**
     * Opens the subtitle dialog on a prepared player and picks a file through the content chooser.
     * It then delivers a Uri to a file written with the given name and content, and returns the
     * dialog still open.
     */
    private Dialog subtitleDialogWith(String name, String content) throws Exception {
        play(1);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        menu(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.buttonfile));
        ShadowActivity.IntentForResult pick = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The chooser asks for any type with request code 10, and receiveResult delivers the
        // answer under that same code.
        assertEquals("*/*", pick.intent.getType());
        assertEquals(10, pick.requestCode);
        File subtitle = new File(folder.getFilesDir(), name);
        Files.write(subtitle.toPath(), content.getBytes());
        shadowOf(player).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(subtitle)));
        return dialog;
    }

    /**
     * Turns captions on and closes the dialog. The callers check the result only after the dialog
     * is gone and the looper has run.
     */
    private void dismissWithCaptionsOn(String name, String content) throws Exception {
        Dialog dialog = subtitleDialogWith(name, content);
        tap(dialog.findViewById(R.id.switchcaption));
        dialog.dismiss();
        idle();
    }

    @Test
    public void subtitleDialogPicksAFileAndOpensCaptionSettings() throws Exception {
        Dialog dialog = subtitleDialogWith("a.vtt", "WEBVTT\n");
        View settings = dialog.findViewById(R.id.linearsetting);
        // The caption settings section stays hidden until the switch is turned on.
        assertEquals(View.GONE, settings.getVisibility());

        tap(dialog.findViewById(R.id.switchcaption));
        assertEquals(View.VISIBLE, settings.getVisibility());
        tap(dialog.findViewById(R.id.buttonsettingcaption));
        // The settings button opens the system captioning settings.
        assertEquals(Settings.ACTION_CAPTIONING_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());
    }

    @Test
    public void pickedVttIsAddedAsTheVideosSubtitleSource() throws Exception {
        dismissWithCaptionsOn("a.vtt", "WEBVTT\n\n00:00.000 --> 00:02.000\nHello\n");

        // The VideoView's pending subtitle tracks, read by reflection, must hold the picked file
        // as text/vtt, with the WEBVTT header as its first line.
        Vector<Pair<InputStream, MediaFormat>> sources = ReflectionHelpers.getField(video, "mPendingSubtitleTracks");
        assertEquals("text/vtt", sources.get(0).second.getString(MediaFormat.KEY_MIME));
        assertEquals("WEBVTT", new BufferedReader(new InputStreamReader(sources.get(0).first)).readLine());
        // The player's own subtitle text view stays hidden for a VTT file.
        assertEquals(View.GONE, player.findViewById(R.id.textViewDisplaySubtitles).getVisibility());
    }

    @Test
    public void pickedSrtIsAddedAsTimedTextAndItsTextShows() throws Exception {
        dismissWithCaptionsOn("a.srt", "1\n00:00:00,000 --> 00:00:02,000\nHello\n\n");

        // SubRip goes through the player's static MediaPlayer as a timed-text track, and its cues
        // are shown in the player's own text view.
        MediaPlayer.TrackInfo[] tracks = VideoPlayerActivity.mp.getTrackInfo();
        assertEquals(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, tracks[0].getTrackType());
        assertEquals(MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP, tracks[0].getFormat().getString(MediaFormat.KEY_MIME));
        TextView display = player.findViewById(R.id.textViewDisplaySubtitles);
        assertEquals(View.VISIBLE, display.getVisibility());

        // the media framework reaches the cue
        MediaPlayer.OnTimedTextListener listener = ReflectionHelpers.getField(VideoPlayerActivity.mp, "mOnTimedTextListener");
        listener.onTimedText(VideoPlayerActivity.mp, new TimedText("Hello", null));
        idle();
        assertEquals("Hello", display.getText().toString());
        // A null cue must blank the text instead of failing.
        listener.onTimedText(VideoPlayerActivity.mp, null);
        idle();
        assertEquals("", display.getText().toString());
    }

    @Test
    public void otherSubtitleFilesAreRefused() throws Exception {
        // A .txt file is refused with a toast carrying this exact text, and the subtitle view
        // stays hidden.
        dismissWithCaptionsOn("a.txt", "Hello");

        assertEquals("File Not Suported", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, player.findViewById(R.id.textViewDisplaySubtitles).getVisibility());
    }

    @Test
    public void timesReadAsMinutesAndSecondsOrWithHours() {
        VideoPlayer_Extras_subtitles subtitles = new VideoPlayer_Extras_subtitles(folder);
        // Under an hour the format is mm:ss. 3599999 ms is 59 min 59.999 s and truncates to 59:59,
        // while 3723000 ms is 1 h 2 min 3 s and adds a leading hour field.
        assertEquals("00:00", subtitles.getTime(0));
        assertEquals("01:23", subtitles.getTime(83000));
        assertEquals("59:59", subtitles.getTime(3599999));
        assertEquals("01:02:03", subtitles.getTime(3723000));
    }

    @Test
    public void trackIndexIsTheFirstTrackOfTheType() {
        MediaPlayer.TrackInfo[] tracks = new MediaPlayer.TrackInfo[3];
        int[] types = {MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO, MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT};
        for (int i = 0; i < 3; i++)
            tracks[i] = ReflectionHelpers.callConstructor(MediaPlayer.TrackInfo.class, ClassParameter.from(int.class, types[i]), ClassParameter.from(MediaFormat.class, new MediaFormat()));
        VideoPlayer_Extras_subtitles.VideoPlayer_Extras_Subtitles_Srtfiles srtfiles = new VideoPlayer_Extras_subtitles.VideoPlayer_Extras_Subtitles_Srtfiles();

        // Of the two timed-text tracks, the first one, at index 1, is returned; a type that is not
        // present gives -1.
        assertEquals(1, srtfiles.findTrackIndexFor(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, tracks));
        assertEquals(0, srtfiles.findTrackIndexFor(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO, tracks));
        assertEquals(-1, srtfiles.findTrackIndexFor(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, tracks));
    }

    private FloatingScreenService startedMiniScreen() {
        // Choosing mini screen starts FloatingScreenService and closes the player. The service is
        // then built from that intent and sent one start command with flags 0 and start id 1.
        Intent intent = shadowOf(player).getNextStartedService();
        assertTrue(player.isFinishing());
        return Robolectric.buildService(FloatingScreenService.class, intent).create().startCommand(0, 1).get();
    }

    private List<View> windows(Context context) {
        // Views added to this context's WindowManager, as recorded by the Robolectric shadow. The
        // tests take the last one as the most recently added window.
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    // two fingers on a line, first `spans[0]` apart, then moving to each next span
    private void pinch(View view, int... spans) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < spans.length; i++) {
            coords[0].x = 100;
            coords[1].x = 100 + spans[i];
            // No separate ACTION_DOWN is sent. The first event is a POINTER_DOWN for index 1 with
            // both fingers down, and the rest are MOVEs.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // Both fingers stay at y = 0 and only their x distance changes, so each span is
            // exactly the given value.
            view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void miniScreenPlaysInAFloatingWindowThatTapsDragsAndPinches() {
        play(1);
        // Overlay drawing is allowed, so choosing mini screen starts the service directly.
        ShadowSettings.setCanDrawOverlays(true);
        menu(2);
        FloatingScreenService service = startedMiniScreen();
        ViewGroup window = (ViewGroup) windows(service).get(windows(service).size() - 1);
        VodView mini = window.findViewById(R.id.fragmentvideoplayer_videoview);
        // The mini screen carries on with the same file, the first in the folder, and plays it.
        assertEquals(GlobalVar.filearray.get(0).getAbsolutePath(), shadowOf(mini).getVideoURIString());
        assertTrue(mini.isPlaying());

        ImageView icon = window.findViewById(R.id.imageViewminiscreenplaypause);
        int[] icons = {android.R.drawable.ic_media_pause, android.R.drawable.ic_media_play};
        // The first single tap pauses and shows the pause icon; the second resumes and shows the
        // play icon. Each tap adds one animation to the icon.
        for (int i = 0; i < icons.length; i++) {
            touch(window, MotionEvent.ACTION_DOWN, 10, 10);
            touch(window, MotionEvent.ACTION_UP, 10, 10);
            // Waiting out the double-tap timeout lets the tap count as a single tap.
            ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout(), TimeUnit.MILLISECONDS);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(i == 0, !mini.isPlaying());
            assertEquals(i + 1, shadowOf(icon).getAnimations().size());
        }
        assertTrue(mini.isPlaying());

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        touch(window, MotionEvent.ACTION_DOWN, 10, 10);
        // The finger travels 50 px right and 30 px down, and the window's layout params must end
        // with x 50 and y 30.
        touch(window, MotionEvent.ACTION_MOVE, 60, 40);
        assertEquals(50, params.x);
        assertEquals(30, params.y);

        int width = params.width, height = params.height;
        // The detector only begins scaling on the move to 400 and measures from there, so only 400
        // → 600 scales the window: a factor of 1.5, or width × 3 / 2.
        pinch(window, 200, 400, 600);
        assertEquals(width * 3 / 2, params.width);
        assertEquals(height * 3 / 2, params.height);
    }

    @Test
    public void miniScreenCancelClosesItAndChangeViewReopensThePlayer() throws Exception {
        play(1);
        ShadowSettings.setCanDrawOverlays(true);
        menu(2);
        FloatingScreenService service = startedMiniScreen();
        View window = windows(service).get(windows(service).size() - 1);

        // Change view reopens the player with the same Video and a calledfrom marker, removes the
        // floating window and stops the service.
        tap(window.findViewById(R.id.imageViewchangeview));
        Intent reopened = shadowOf(service).getNextStartedActivity();
        assertEquals("FloatingScreenService", reopened.getStringExtra("calledfrom"));
        assertEquals(GlobalVar.filearray.get(0).getAbsolutePath(), ((com.dorneno.playerhd.classes.Video) reopened.getSerializableExtra("videoclass")).getUrl());
        assertFalse(windows(service).contains(window));
        assertEquals(FloatingScreenService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        service = Robolectric.buildService(FloatingScreenService.class, shadowOf(player).peekNextStartedService()).create().startCommand(0, 1).get();
        window = windows(service).get(windows(service).size() - 1);
        // Threads alive before the tap, so any thread that cancel starts can be told apart from
        // them.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        tap(window.findViewById(R.id.imageViewcancel));
        assertFalse(windows(service).contains(window));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // its removal runs, and its thread ends
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Each new thread gets up to 40 rounds of running the looper and a 50 ms join, about 2
            // s in all, to finish.
            for (int i = 0; i < 40 && !before.contains(thread) && thread.isAlive(); i++) {
                idle();
                thread.join(50);
            }
            // A new thread still alive fails the assertion, with the thread's name as its message.
            assertFalse(thread.getName(), !before.contains(thread) && thread.isAlive());
        }
        // The shadow only records stopSelf, so onDestroy is called directly.
        service.onDestroy();

        // stopped by another screen, the service takes its window with it
        service = Robolectric.buildService(FloatingScreenService.class, shadowOf(player).peekNextStartedService()).create().startCommand(0, 1).get();
        window = windows(service).get(windows(service).size() - 1);
        // Destroying the service from outside must also remove the window it added.
        service.onDestroy();
        assertFalse(windows(service).contains(window));
    }

    @Test
    public void miniScreenAsksForTheOverlayPermissionFirst() {
        play(1);
        ShadowSettings.setCanDrawOverlays(false);
        menu(2);
        // Without overlay permission, the menu asks for it with request code 5463 and starts no
        // service yet.
        ShadowActivity.IntentForResult ask = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        assertEquals(5463, ask.requestCode);
        assertNull(shadowOf(player).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        // With the permission now granted, the returned result starts the mini screen, even though
        // its code is RESULT_CANCELED.
        shadowOf(player).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        startedMiniScreen();
    }
}
