/*
 * JVM unit tests for three CommonMethods helpers: deciding whether a path is a video, filtering a
 * map of folders down to the videos it holds, and formatting a byte count as Kb, Mb or Gb.
 */
package com.dorneno.playerhd;

import com.dorneno.playerhd.utils_project.CommonMethods;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.*;

public class CommonMethodsTest {

    @Test
    public void videoFilesAreKnownByTypeOrFlvExtension() {
        assertTrue(CommonMethods.isVideoFile("/sdcard/Movies/a.mp4"));
        assertTrue(CommonMethods.isVideoFile("/sdcard/Movies/a.flv"));
        assertFalse(CommonMethods.isVideoFile("/sdcard/Movies/a.txt"));
        assertFalse(CommonMethods.isVideoFile("/sdcard/Music/a.mp3"));
        // A file named just "flv", with no extension, must not count as a video.
        assertFalse(CommonMethods.isVideoFile("/sdcard/Movies/flv"));
    }

    @Test
    public void foldersKeepOnlyTheirVideosAndFoldersWithoutAnyGo() {
        HashMap<String, ArrayList<String>> folders = new HashMap<>();
        folders.put("/m", new ArrayList<>(Arrays.asList("/m/a.txt", "/m/b.txt", "/m/c.mp4", "/m/d.jpg", "/m/e.flv")));
        folders.put("/docs", new ArrayList<>(Arrays.asList("/docs/a.txt", "/docs/b.pdf")));
        folders.put("/empty", new ArrayList<String>());
        folders.put("/v", new ArrayList<>(Arrays.asList("/v/a.mp4")));

        // Every kept folder must list only its video paths, in their original order. Folders with
        // no videos and empty folders are dropped from the result.
        HashMap<String, ArrayList<String>> kept = CommonMethods.excludeFolderWithNoVideo(folders);

        assertEquals(2, kept.size());
        assertEquals(Arrays.asList("/m/c.mp4", "/m/e.flv"), kept.get("/m"));
        assertEquals(Arrays.asList("/v/a.mp4"), kept.get("/v"));
    }

    @Test
    public void sizesAreShownInKbMbOrGb() {
        assertEquals("0.00 Kb", CommonMethods.getSizeFile(0));
        // One byte short of 1 MiB is still shown in Kb: 1048575 / 1024 is 1023.999, which rounds
        // to 1024.00 at two decimals.
        assertEquals("1024.00 Kb", CommonMethods.getSizeFile(1024 * 1024 - 1));
        assertEquals("1.00 Mb", CommonMethods.getSizeFile(1024 * 1024));
        // Sizes stay in Mb until a full GiB, so 1000 Mb is not switched to Gb.
        assertEquals("1000.00 Mb", CommonMethods.getSizeFile(1000L * 1024 * 1024));
        assertEquals("1.00 Gb", CommonMethods.getSizeFile(1024L * 1024 * 1024));
        // 1536 MiB is 1.5 GiB and keeps two decimals.
        assertEquals("1.50 Gb", CommonMethods.getSizeFile(1536L * 1024 * 1024));
        // One TiB is beyond every unit and gives an empty string.
        assertEquals("", CommonMethods.getSizeFile(1024L * 1024 * 1024 * 1024));
    }
}
