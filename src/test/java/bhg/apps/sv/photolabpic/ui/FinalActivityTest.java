/*
 * Robolectric tests of FinalActivity, the screen that shows SharedEditState.editedBitmap, saves it
 * and sends it to other apps. Before each test the save folder is emptied and a 60x60 bitmap is
 * placed in SharedEditState for the activity to read while it is built; the main looper is then
 * idled so posted ad work has run. Ads are counted through entries under the Ads log tag, toasts
 * through ShadowToast, and started intents through the activity's shadow. The static helpers
 * folder, emptyFolder and goOffline are shared with CreationActivityTest.
 */
package bhg.apps.sv.photolabpic.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import bhg.apps.sv.photolabpic.R;
import unnamed.SharedEditState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalActivityTest {

    /**
     * The app-named folder on external storage, the same path View_Image builds from the name
     * extra.
     */
    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    private FinalActivity activity;

    static void emptyFolder() {
        // listFiles gives null when the folder does not exist yet, and the loop condition covers
        // that case.
        File[] saved = folder().listFiles();
        for (int n = 0; saved != null && n < saved.length; n++) {
            saved[n].delete();
        }
    }

    static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network the activity sees itself as offline; this applies to activities
        // built after the call.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Before
    public void open() {
        emptyFolder();
        // Set before the activity is built so it has a bitmap to show.
        SharedEditState.editedBitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(FinalActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after each click runs whatever the click posted, so the checks see its effects.
        ShadowLooper.idleMainLooper();
    }

    private static int adsShown() {
        // Counts every entry logged under Ads so far; tests compare before and after counts rather
        // than relying on zero.
        return ShadowLog.getLogsForTag("Ads").size();
    }

    @Test
    public void showsTheCaptureAndTheAds() {
        ImageView preview = activity.findViewById(R.id.final_image);
        // assertSame requires the preview to hold the shared bitmap object itself, not a copy.
        assertSame(SharedEditState.editedBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        // A non-zero height shows the preview was laid out with room.
        assertTrue(preview.getHeight() > 0);
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.banner_main_container)).getChildCount());
    }

    private static int openFiles() {
        // Counts the open file descriptors of the test process, as listed by the Linux /proc file
        // system.
        return new File("/proc/self/fd").list().length;
    }

    @Test
    public void saveWritesAJpegAndEveryFifthSaveShowsTheFullScreenAd() throws Exception {
        int before = adsShown();
        click(R.id.save_button);
        // Measured after the first save, so anything opened only once on first use is not counted.
        // Three more saves must leave the count unchanged, so each save closes what it opens.
        int open = openFiles();
        for (int n = 1; n < 4; n++) {
            click(R.id.save_button);
        }
        assertEquals(open, openFiles());
        // There is no full-screen ad for the first four saves; the fifth adds exactly one.
        assertEquals(before, adsShown());
        click(R.id.save_button);
        assertEquals(before + 1, adsShown());

        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        File[] saved = folder().listFiles();
        // The name must be eight digits, an underscore, six digits, then .jpg.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the file must hold JPEG data
            // whatever its name.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    private Intent sent(int button) {
        click(button);
        // Returns the intent the click started, or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertSendsImage(String type, Intent intent) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(type, intent.getType());
        // The shared stream must be a MediaStore content URI, so the image went through the
        // gallery first.
        assertTrue(intent.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));
    }

    @Test
    public void shareButtonsSendTheImageToTheirApps() {
        int[] buttons = {R.id.facebook_button, R.id.instagram_button, R.id.messenger_button, R.id.hike_button};
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.facebook.orca", "com.bsb.hike"};
        for (int n = 0; n < buttons.length; n++) {
            Intent intent = sent(buttons[n]);
            assertSendsImage("image/*", intent);
            assertEquals(apps[n], intent.getPackage());
        }
        // The whatsapp_button starts an intent that carries the send intent as EXTRA_INTENT, so
        // the type and package are checked on the inner one.
        Intent whatsapp = sent(R.id.whatsapp_button).getParcelableExtra(Intent.EXTRA_INTENT);
        assertSendsImage("image/*", whatsapp);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        Intent chooser = sent(R.id.share_button);
        // The general share button goes through a chooser, names no app, and sends the type
        // image/jpeg.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSendsImage("image/jpeg", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT));
    }

    /** A gallery that takes the entry but not its image, so insertImage gives null. */
    public static class RefusingGallery extends ContentProvider {
        /**
         * Returning true from onCreate lets Robolectric register the provider.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        /**
         * Returning the given URI makes the insert look accepted, while the other methods read and
         * change nothing.
         */
        public Uri insert(Uri uri, ContentValues values) { return uri; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aRefusedGalleryIsToldOf() {
        // Registered under the authority "media", it replaces the gallery provider for this test
        // only.
        Robolectric.setupContentProvider(RefusingGallery.class, "media");
        click(R.id.share_button);
        assertEquals("Could not add the image to the gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingAppIsToldOf() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no installed activity answers, so the target app counts as missing.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.facebook_button);
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upGoesThroughBackWhichAsksForTheFullScreenAdAndCloses() {
        int before = adsShown();
        // android.R.id.home is the up arrow in the action bar.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, adsShown());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTheAdContainersHide() {
        goOffline();
        // A new activity is built after goOffline, since the one from open was built online.
        FinalActivity offline = Robolectric.buildActivity(FinalActivity.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.banner_container).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.banner_main_container).getVisibility());
    }
}
