package com.dorneno.playerhd;

import com.dorneno.playerhd.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static com.dorneno.playerhd.TestSupport.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void listsTheFoldersThatHoldVideos() throws Exception {
        storage("Movies/a.mp4", "Movies/b.mp4", "Camera/Trips/c.flv", "Docs/note.txt");
        MainActivity main = startMain();

        assertEquals(new HashSet<>(Arrays.asList("ad", "Movies", "Trips")), new HashSet<>(titles(main)));
        assertEquals(3, titles(main).size());
        assertEquals("ad", titles(main).get(0));
    }
}
