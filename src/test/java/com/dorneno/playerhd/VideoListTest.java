/*
 * Drives the player's screens through TestSupport: each test fills a fresh fake storage, starts
 * the main screen, opens a folder and then taps rows, the gooey menu or dialogs, checking what was
 * started, drawn or stored. Expected rows are built from GlobalVar.filearray and
 * GlobalVar.hashList, which are read only after the screen is open. The row arithmetic rests on ad
 * rows at positions 0 and 12 in one-column mode and none in grid mode; saved stream urls are read
 * back through DBHelper.
 */
package com.dorneno.playerhd;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorneno.playerhd.activities.MainActivity;
import com.dorneno.playerhd.activities.PrivacyActivity;
import com.dorneno.playerhd.activities.ThemeActivity;
import com.dorneno.playerhd.activities.allVideos_Activity.AllVideos_Activity;
import com.dorneno.playerhd.utils_project.DBHelper;
import com.dorneno.playerhd.utils_project.GlobalVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorneno.playerhd.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /**
     * Zero-padded names, v00.mp4 and on, give each file its own title in one Movies folder, which
     * sits at position 1 because position 0 of the folder list is an ad.
     */
    private AllVideos_Activity openFolderOf(int videos) throws Exception {
        String[] files = new String[videos];
        for (int i = 0; i < videos; i++)
            files[i] = String.format("Movies/v%02d.mp4", i);
        storage(files);
        return openFolder(startMain(), 1);
    }

    private List<String> names(List<File> files) {
        List<String> names = new ArrayList<>();
        for (File file : files)
            names.add(file.getName());
        return names;
    }

    @Test
    public void listPutsAnAdEveryTwelfthRowAndGridShowsNone() throws Exception {
        // With 14 videos the list has 16 rows: ad, files 0 to 10 at rows 1 to 11, ad at 12, files
        // 11 to 13 at rows 13 to 15; the second insert at 12 pushes file 11 from 12 to 13.
        AllVideos_Activity folder = openFolderOf(14);
        List<String> listed = names(GlobalVar.filearray);
        listed.add(0, "ad");
        listed.add(12, "ad");
        assertEquals(listed, titles(folder));

        // Menu item 5 toggles the layout: the first tap gives a two-column grid of the 14 files
        // with no ad rows, the second returns to one column with the ads back.
        gooey(folder, 5);
        RecyclerView list = folder.findViewById(R.id.recycleview);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(names(GlobalVar.filearray), titles(folder));

        gooey(folder, 5);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(listed, titles(folder));
    }

    @Test
    public void tappedRowsPlayTheirOwnFilesAroundTheAdRows() throws Exception {
        AllVideos_Activity folder = openFolderOf(14);

        // Row 1 plays file 0 and row 13 plays file 11, two below its row because of the ads at 0
        // and 12, so positions map to files with the ad rows left out.
        tap(row(folder, 1));
        assertEquals(GlobalVar.filearray.get(0).getAbsolutePath(), playedUrl(folder));
        tap(row(folder, 13));
        assertEquals(GlobalVar.filearray.get(11).getAbsolutePath(), playedUrl(folder));

        // Grid mode has no ad rows, so row 13 is file 13.
        gooey(folder, 5);
        tap(row(folder, 13));
        assertEquals(GlobalVar.filearray.get(13).getAbsolutePath(), playedUrl(folder));
    }

    @Test
    public void folderRowsAroundTheAdRowsOpenTheirOwnFolders() throws Exception {
        // Thirteen one-video folders give 15 folder rows with the same ad positions, in the key
        // order of GlobalVar.hashList.
        String[] files = new String[13];
        for (int i = 0; i < 13; i++)
            files[i] = String.format("F%02d/v.mp4", i);
        storage(files);
        MainActivity main = startMain();
        List<String> folders = new ArrayList<>();
        for (String key : GlobalVar.hashList.keySet())
            folders.add(new File(key).getName());
        folders.add(0, "ad");
        folders.add(12, "ad");
        assertEquals(folders, titles(main));

        // Row 13 lies past both ads, so it must open the folder of key 11, the one folders.get(13)
        // names.
        openFolder(main, 13);
        assertEquals(folders.get(13), GlobalVar.filearray.get(0).getParentFile().getName());
    }

    @Test
    public void deleteModeRemovesTheTappedVideoOnly() throws Exception {
        // Storage starts empty and the videos come from media store inserts, so there are both
        // files and index entries for the delete to remove.
        storage();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<File> videos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // the device's media store indexes each new video under a name of its own
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, "v.mp4");
            values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies");
            Cursor entry = resolver.query(resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values), null, null, null, null);
            entry.moveToFirst();
            // put creates the file at the path the store chose, so disk and index agree.
            videos.add(put(new File(entry.getString(entry.getColumnIndex(MediaStore.Video.Media.DATA)))));
            entry.close();
        }
        AllVideos_Activity folder = openFolder(startMain(), 1);
        // The middle video's row depends on the order the folder lists them, so it is looked up
        // rather than fixed.
        int b = titles(folder).indexOf(videos.get(1).getName());

        // A long click on one row turns on delete mode for the list: the done button shows, and
        // row 2, not the pressed one, has its delete icon.
        row(folder, 1).performLongClick();
        idle();
        assertEquals(View.VISIBLE, folder.findViewById(R.id.imageViewok).getVisibility());
        assertEquals(View.VISIBLE, row(folder, 2).findViewById(R.id.imagedelete).getVisibility());

        tap(row(folder, b).findViewById(R.id.imagedelete));
        assertFalse(videos.get(1).exists());
        assertTrue(videos.get(0).exists() && videos.get(2).exists());
        assertFalse(titles(folder).contains(videos.get(1).getName()));
        // Three rows remain: the ad at 0 and the two kept videos.
        assertEquals(3, titles(folder).size());
        Cursor indexed = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // The store entry goes too, leaving two indexed videos, none at the deleted path.
        assertEquals(2, indexed.getCount());
        while (indexed.moveToNext())
            assertNotEquals(videos.get(1).getAbsolutePath(), indexed.getString(indexed.getColumnIndex(MediaStore.Video.Media.DATA)));
        indexed.close();

        // Done leaves delete mode, hiding the done button and the rows' delete icons.
        tap(folder.findViewById(R.id.imageViewok));
        assertNotEquals(View.VISIBLE, folder.findViewById(R.id.imageViewok).getVisibility());
        assertEquals(View.GONE, row(folder, 1).findViewById(R.id.imagedelete).getVisibility());
    }

    @Test
    public void chosenThemeIsSavedAndShownOnReturn() throws Exception {
        AllVideos_Activity folder = openFolderOf(1);
        gooey(folder, 1);
        ThemeActivity theme = next(folder, ThemeActivity.class);
        // The theme screen shows no ad: its ad container has no children.
        assertEquals(0, ((android.view.ViewGroup) theme.findViewById(R.id.adView)).getChildCount());

        ((android.support.v4.view.ViewPager) theme.findViewById(R.id.pager)).setCurrentItem(2);
        // Confirming on pager page 2, the third page, stores the themethree drawable id under
        // themesel and finishes the theme screen.
        tap(theme.findViewById(R.id.fab_theme));
        assertTrue(theme.isFinishing());
        assertEquals(R.drawable.themethree, folder.getSharedPreferences("videoplayer", Context.MODE_PRIVATE).getInt("themesel", 0));

        // The test never really returns to the folder screen, so it resumes it by hand and expects
        // the background drawn from themethree then.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(folder);
        assertEquals(R.drawable.themethree, shadowOf(folder.findViewById(R.id.mainview).getBackground()).getCreatedFromResId());

        tap(theme.findViewById(R.id.fab_privacy));
        next(theme, PrivacyActivity.class);
    }

    @Test
    public void moreAppsAndShareGoToTheStoreAndAChooser() throws Exception {
        AllVideos_Activity folder = openFolderOf(1);
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent
        // nothing installed resolves, so the store intent fails; the tap still returns normally
        // and nothing is recorded as started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        gooey(folder, 3);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertNull(shadowOf(folder).getNextStartedActivity());

        // With checks off the same item starts a view intent on the developer's store page.
        gooey(folder, 3);
        Intent store = shadowOf(folder).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"), store.getData());

        // Item 4 wraps a share intent, whose text is the app's store link, in a chooser.
        gooey(folder, 4);
        Intent chooser = shadowOf(folder).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.samplestudio.videoapp", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Menu item 2 opens the url dialog; the latest dialog Robolectric saw is taken as it.
     */
    private Dialog urlDialog(AllVideos_Activity folder) {
        gooey(folder, 2);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void typedUrlPlaysAndIsStoredWhenSaveIsOn() throws Exception {
        AllVideos_Activity folder = openFolderOf(1);
        Dialog dialog = urlDialog(folder);
        ((EditText) dialog.findViewById(R.id.editText_url)).setText("http://localhost/a.mp4");
        // Without the save switch, play starts the player on the typed url, closes the dialog and
        // stores nothing, as the last url check shows.
        tap(dialog.findViewById(R.id.buttonplay));
        assertEquals("http://localhost/a.mp4", playedUrl(folder));
        assertFalse(dialog.isShowing());

        dialog = urlDialog(folder);
        ((EditText) dialog.findViewById(R.id.editText_url)).setText("http://localhost/c.mp4");
        // The switch turns saving on, as the button label shows; the field is read when play is
        // tapped, so b, not c, is saved and played.
        tap(dialog.findViewById(R.id.switchurl));
        assertEquals("Save and Play", ((Button) dialog.findViewById(R.id.buttonplay)).getText().toString());
        ((EditText) dialog.findViewById(R.id.editText_url)).setText("http://localhost/b.mp4");
        tap(dialog.findViewById(R.id.buttonplay));
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertEquals("http://localhost/b.mp4", playedUrl(folder));
        assertEquals(Arrays.asList("http://localhost/b.mp4"), new DBHelper(folder).getAllUrls());
    }

    @Test
    public void savedUrlsAreListedPlayedAndDeleted() throws Exception {
        AllVideos_Activity folder = openFolderOf(1);
        new DBHelper(folder).insertUrl("http://localhost/a.mp4");
        new DBHelper(folder).insertUrl("http://localhost/b.mp4");
        Dialog dialog = urlDialog(folder);
        ListView list = dialog.findViewById(R.id.listView_urllinks);
        assertEquals(2, list.getAdapter().getCount());
        // Item 1 is b, so the dialog lists urls in stored order.
        list.performItemClick(null, 1, 1);
        assertEquals("http://localhost/b.mp4", playedUrl(folder));

        dialog = urlDialog(folder);
        list = dialog.findViewById(R.id.listView_urllinks);
        Button play = dialog.findViewById(R.id.buttonplay);
        // Long-clicking item 0 (a) puts the dialog in delete mode, relabeling play as Delete and
        // showing cancel; cancel undoes both.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals("Delete", play.getText().toString());
        tap(dialog.findViewById(R.id.buttoncancel));
        assertEquals(View.GONE, dialog.findViewById(R.id.buttoncancel).getVisibility());
        assertEquals("Play", play.getText().toString());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.buttoncancel).getVisibility());
        // Play now deletes a, and the dialog drops back to play mode at once.
        tap(play);
        assertEquals(Arrays.asList("http://localhost/b.mp4"), new DBHelper(folder).getAllUrls());
        assertEquals("Play", play.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.buttoncancel).getVisibility());
        // The list count is checked only after a real second and a drained main looper, so the
        // list refresh is not done within the tap.
        Thread.sleep(1000);
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("http://localhost/b.mp4", list.getAdapter().getItem(0));
        // Back in play mode, the button must leave the stored urls untouched.
        tap(play);
        assertEquals(Arrays.asList("http://localhost/b.mp4"), new DBHelper(folder).getAllUrls());
    }

    @Test
    public void urlsAreStoredInOrderAndDeletedByAddress() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        assertTrue(db.getAllUrls().isEmpty());
        db.insertUrl("http://localhost/a.mp4");
        db.insertUrl("http://localhost/b.mp4");
        db.insertUrl("http://localhost/a.mp4");
        // Duplicates are kept and returned in insertion order.
        assertEquals(Arrays.asList("http://localhost/a.mp4", "http://localhost/b.mp4", "http://localhost/a.mp4"), db.getAllUrls());

        // deleteUrl removes each row with that address and reports how many: 2 for the two a
        // entries, 0 for an address never stored.
        assertEquals(2, (int) db.deleteUrl("http://localhost/a.mp4"));
        assertEquals(0, (int) db.deleteUrl("http://localhost/c.mp4"));
        assertEquals(Arrays.asList("http://localhost/b.mp4"), db.getAllUrls());
    }
}
