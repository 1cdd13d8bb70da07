/*
 * Robolectric tests of CreationActivity against real files in the save folder that
 * FinalActivityTest.folder names and View_Image reads. Each test starts from an emptied folder,
 * writes its own files, builds the activity and runs the main looper. It then checks the grid, the
 * ad banner and the hand-off to View_Image.
 */
package bhg.apps.sv.photolabpic.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

import bhg.apps.sv.photolabpic.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationActivityTest {

    @Before
    public void emptyFolder() {
        // The folder is shared by all tests, so leftovers from another test would change the
        // grid's count.
        FinalActivityTest.emptyFolder();
    }

    private static void save(String name) throws Exception {
        FinalActivityTest.folder().mkdirs();
        // The images are 90x60 and red, so both the full size and the grid's reduced cell can be
        // checked.
        Bitmap image = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(FinalActivityTest.folder(), name))) {
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    private static Bitmap shown(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    @Test
    public void gridShowsTheSavedImagesAndATapOpensOneFullScreen() throws Exception {
        save("one.jpg");
        save("two.jpg");
        try (FileWriter notes = new FileWriter(new File(FinalActivityTest.folder(), "notes.txt"))) {
            notes.write("not an image");
        }
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // Idling runs work the activity posted to the main looper, such as the banner and ad
        // requests checked next.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.banner_main_container)).getChildCount());
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.endsWith("creation_interstitial"));

        GridView grid = activity.findViewById(R.id.gridView);
        // Three entries, because every file in the folder is listed, the text file included.
        assertEquals(3, grid.getAdapter().getCount());
        // Positions are looked up by name in imageNames because the listing order of files is not
        // fixed. A file that does not decode leaves its cell with no bitmap.
        assertNull(shown(grid.getAdapter().getView(activity.imageNames.indexOf("notes.txt"), null, grid)));
        Bitmap cell = shown(grid.getAdapter().getView(activity.imageNames.indexOf("one.jpg"), null, grid));
        // The 90x60 image is shown at 40x30, keeping its 3:2 shape, and the pixel at (2, 2) must
        // be white rather than the saved red.
        assertEquals(40, cell.getWidth());
        assertEquals(30, cell.getHeight());
        assertEquals(Color.WHITE, cell.getPixel(2, 2));

        int two = activity.imageNames.indexOf("two.jpg");
        // Clicking two.jpg must start the viewer with that name and finish this screen.
        grid.performItemClick(null, two, two);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("two.jpg", viewer.getStringExtra("name"));
        assertTrue(activity.isFinishing());
        View_Image image = Robolectric.buildActivity(View_Image.class, viewer).setup().get();
        // android.R.id.content's first child is the ImageView that View_Image set as content; a
        // width of 90 shows the file was loaded at full size.
        assertEquals(90, shown(((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0)).getWidth());
    }

    @Test
    public void withNoSavedImageTheGridIsEmptyAndOfflineTheAdHides() {
        // goOffline clears the active network before the activity is built, so the activity sees
        // no connection when it sets up its banner.
        FinalActivityTest.goOffline();
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        assertEquals(0, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.banner_main_container).getVisibility());
    }
}
