/*
 * Starts the main screen against a host folder of videos named by the videos system property. It
 * prints each laid-out list row's title and size, separated by a tab, and saves a PNG of the whole
 * window to target/start.png.
 */
package com.dorneno.playerhd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorneno.playerhd.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

// The host's part of a start: mvn -B test -Dtest=StartApp -Dvideos=DIR
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Storage must point at the folder before startMain so the activity finds those files when
        // it lists them; without -Dvideos, new File(null) throws NullPointerException.
        ShadowEnvironment.setExternalStorageDirectory(new File(System.getProperty("videos")).getAbsoluteFile().toPath());
        MainActivity activity = TestSupport.startMain();

        RecyclerView list = activity.findViewById(R.id.recycleview);
        // Only rows the RecyclerView has laid out are visited, so rows below the screen are not
        // printed; rows without txtTitle, the ad rows in TestSupport.titles, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txtTitle);
            if (title != null)
                System.out.println(title.getText() + "\t" + ((TextView) list.getChildAt(i).findViewById(R.id.txtSize)).getText());
        }

        View decor = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has a zero width or height, so this relies on
        // setup having laid the window out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
