package com.dorneno.playerhd;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorneno.playerhd.activities.MainActivity;
import com.dorneno.playerhd.activities.allVideos_Activity.AllVideos_Activity;
import com.dorneno.playerhd.activities.videoPlayerActivity.VideoPlayerActivity;
import com.dorneno.playerhd.classes.Video;
import com.dorneno.playerhd.libs_extra.gooeymenu.GooeyMenu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The device's part in the tests: its storage, the user's grants and taps
public class TestSupport {

    // a fresh external storage holding the given files
    public static File storage(String... files) throws IOException {
        // Each call uses a new temporary directory, so files from one test never show in another.
        File root = Files.createTempDirectory("sdcard").toFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        for (String name : files)
            put(new File(root, name));
        return root;
    }

    // a file of 1000 bytes whose first frame, for the device's media framework, is 4 wide and 3 high
    public static File put(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[1000]);
        // The shadow retriever serves this frame only for this exact absolute path, so the app
        // must ask for the same path.
        ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 1, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        return file;
    }

    public static MainActivity startMain() {
        // The read permission is granted before the activity is built, so it holds from onCreate
        // on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // starts the activity that `from` asked for, checking it is of the expected class
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // This takes the intent off the queue, so a second call sees the next one. When nothing
        // was started it is null and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the same intent, so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static AllVideos_Activity openFolder(MainActivity main, int position) {
        tap(row(main, position));
        return next(main, AllVideos_Activity.class);
    }

    // the url of the video the activity started the player on, null when it started nothing
    public static String playedUrl(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null)
            return null;
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return ((Video) intent.getSerializableExtra("videoclass")).getUrl();
    }

    // opens the gooey menu and taps its item
    public static void gooey(Activity activity, int menuNumber) {
        GooeyMenu menu = activity.findViewById(R.id.gooey_menu);
        // While the menu is closed its items are hidden, and child 0 opens it.
        if (menu.getChildAt(menuNumber).getVisibility() != View.VISIBLE)
            tap(menu.getChildAt(0));
        tap(menu.getChildAt(menuNumber));
    }

    public static void tap(View view) {
        // idle() runs whatever the click posted to the main looper before the caller checks
        // results.
        view.performClick();
        idle();
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * scrollToPosition plus idle lays the row out. Without them an off-screen position gives a
     * null view holder.
     */
    public static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycleview);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // the title of each row the list shows, "ad" for an ad row
    public static List<String> titles(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycleview);
        List<String> titles = new ArrayList<>();
        // This counts adapter items rather than children, so off-screen rows are scrolled in and
        // read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = row(activity, i).findViewById(R.id.txtTitle);
            titles.add(title == null ? "ad" : title.getText().toString());
        }
        return titles;
    }
}
