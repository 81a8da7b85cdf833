/*
 * Robolectric tests for the main screen. They cover the folder list built from fake storage,
 * opening a folder, the navigation entries for all videos, privacy and purchase, and the storage
 * permission flow. Each test lays out the files it needs with storage(...) before starting
 * MainActivity. The helpers startMain, titles, row, openFolder, tap and next come from
 * TestSupport.
 */
package com.dorneno.playerhd;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorneno.playerhd.activities.MainActivity;
import com.dorneno.playerhd.activities.PrivacyActivity;
import com.dorneno.playerhd.activities.allVideos_Activity.AllVideos_Activity;
import com.dorneno.playerhd.utils_project.GlobalVar;
import com.dorneno.playerhd.utils_project.PrefConstraint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static com.dorneno.playerhd.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void listsTheFoldersThatHoldVideos() throws Exception {
        // Only Movies and Camera/Trips hold videos, and Docs holds only a text file.
        storage("Movies/a.mp4", "Movies/b.mp4", "Camera/Trips/c.flv", "Docs/note.txt");
        MainActivity main = startMain();

        // Compared as a set, so the order of the folders is not fixed; only the ad row is pinned
        // to the first position. The nested folder is listed under its own name, Trips, rather
        // than Camera.
        assertEquals(new HashSet<>(Arrays.asList("ad", "Movies", "Trips")), new HashSet<>(titles(main)));
        // The size check catches duplicate rows that the set comparison would hide.
        assertEquals(3, titles(main).size());
        assertEquals("ad", titles(main).get(0));
        // the native ad never loads and stays hidden
        assertEquals(View.GONE, ((ViewGroup) row(main, 0)).getChildAt(0).getVisibility());
    }

    @Test
    public void folderRowOpensThatFoldersVideos() throws Exception {
        storage("Movies/a.mp4", "Movies/b.flv", "Movies/notes.txt", "Camera/c.mp4");
        MainActivity main = startMain();
        int movies = titles(main).indexOf("Movies");
        // The count includes only the two videos and ignores notes.txt.
        assertEquals("2 videos", ((TextView) row(main, movies).findViewById(R.id.txtSize)).getText().toString());

        AllVideos_Activity folder = openFolder(main, movies);

        assertEquals(new HashSet<>(Arrays.asList("ad", "a.mp4", "b.flv")), new HashSet<>(titles(folder)));
        // Row 1 is the first video after the ad, and its size text uses the Kb form with two
        // decimals.
        assertEquals(" Size :0.98 Kb", ((TextView) row(folder, 1).findViewById(R.id.txtSize)).getText().toString());
    }

    @Test
    public void everyOtherTapTakesTheInterstitialTurnAndStillOpensTheFolder() throws Exception {
        storage("Movies/a.mp4");
        MainActivity main = startMain();

        // Opens the same folder twice in a row. Afterwards the shared interstitial must no longer
        // be loaded, so one of the two taps used it, while openFolder still had to reach the
        // folder both times.
        openFolder(main, 1);
        openFolder(main, 1);
        assertFalse(GlobalVar.mInterstitialAd.isLoaded());
    }

    @Test
    public void allVideosListsTheVideosOfEveryFolder() throws Exception {
        storage("Movies/a.mp4", "Camera/b.mp4", "Camera/c.flv");
        MainActivity main = startMain();

        tap(main.findViewById(R.id.navigation_allvideos));
        // The all-videos entry opens AllVideos_Activity, which merges the videos from every
        // folder, nested ones included.
        AllVideos_Activity all = next(main, AllVideos_Activity.class);

        assertEquals(new HashSet<>(Arrays.asList("ad", "a.mp4", "b.mp4", "c.flv")), new HashSet<>(titles(all)));
    }

    @Test
    public void privacyShowsThePolicy() throws Exception {
        storage();
        MainActivity main = startMain();

        tap(main.findViewById(R.id.navigation_privacy));
        PrivacyActivity privacy = next(main, PrivacyActivity.class);

        // The policy text is the first child of the mainview container and must match the
        // privacy_policy string resource exactly.
        TextView policy = (TextView) ((ViewGroup) privacy.findViewById(R.id.mainview)).getChildAt(0);
        assertEquals(privacy.getString(R.string.privacy_policy), policy.getText().toString());
    }

    @Test
    public void purchaseFailsThroughTheStoreAndStaysUnpaid() throws Exception {
        storage();
        MainActivity main = startMain();

        tap(main.findViewById(R.id.navigation_purchaseunlock));

        // The failed purchase is reported in an alert whose message starts with this text, and the
        // stored purchase flag must stay false.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Error: Error purchasing"));
        assertFalse(new PrefConstraint(main).getMiniScreen_Purchase());
    }

    @Test
    public void purchaseWhenAlreadyPurchasedSaysSo() throws Exception {
        storage();
        MainActivity main = startMain();
        // The purchase is marked as made before the tap, so the app answers with a toast and never
        // shows an alert.
        new PrefConstraint(main).setMiniScreen_Purchase(true);

        tap(main.findViewById(R.id.navigation_purchaseunlock));

        assertEquals("Already Purchased", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storagePermissionGrantedAfterAskingListsTheFolders() throws Exception {
        storage("Movies/a.mp4");
        // Built directly. The first check is that the activity asked for read access to external
        // storage.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // A grant passed back under request code 1001 must then load the list: exactly the ad row
        // followed by the only folder, Movies.
        main.onRequestPermissionsResult(1001, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        assertEquals(Arrays.asList("ad", "Movies"), titles(main));
    }

    /**
     * Shared by the two deny cases. A denial must always finish the activity, and the started
     * activities are cleared first so the caller sees only what the denial started.
     */
    private MainActivity denyStoragePermission(boolean showRationale) throws Exception {
        storage("Movies/a.mp4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After a denial, a true rationale flag means a plain refusal, and false means the user
        // chose not to be asked again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, showRationale);
        shadowOf(main).clearNextStartedActivities();
        main.onRequestPermissionsResult(1001, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(main.isFinishing());
        return main;
    }

    @Test
    public void storagePermissionDeniedClosesTheApp() throws Exception {
        // For a plain refusal the activity only finishes and starts nothing.
        assertNull(shadowOf(denyStoragePermission(true)).getNextStartedActivity());
    }

    @Test
    public void storagePermissionNeverAskAgainOpensTheAppSettings() throws Exception {
        // When the user chose not to be asked again, the app's details page in system settings is
        // opened before the activity finishes.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(denyStoragePermission(false)).getNextStartedActivity().getAction());
    }
}
