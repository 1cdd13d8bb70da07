/*
 * Tests the start screen's navigation: its buttons launch the creations and privacy screens, and
 * its photo pick request either opens the editor on the decoded image or, when cancelled, starts
 * nothing. Started intents are read from Robolectric's queue on the activity's shadow.
 */
package bhg.apps.sv.photolabpic.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import bhg.apps.sv.photolabpic.R;
import unnamed.SourceImageHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created for each test method, so each test has its own activity and intent queue.
     */
    private final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

    private String clickAndGetStarted(int buttonId) {
        activity.findViewById(buttonId).performClick();
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // launches in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenCreationsAndPrivacyPolicy() {
        assertEquals(CreationActivity.class.getName(), clickAndGetStarted(R.id.creations_button));
        assertEquals(PrivacyPolicyActivity.class.getName(), clickAndGetStarted(R.id.privacy_button));
    }

    private ShadowActivity.IntentForResult pick() {
        activity.findViewById(R.id.pick_photo_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Clearing the queue leaves the editor launch as the next intent read after the result is
        // delivered.
        shadowOf(activity).clearNextStartedActivities();
        return pick;
    }

    @Test
    public void pickedImageOpensTheEditorOnIt() throws Exception {
        File photo = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers a result to the request that pick() captured, carrying a file URI to a real 40
        // by 30 PNG in the temporary folder, which JUnit deletes after the test.
        shadowOf(activity).receiveResult(pick().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals(PhotoSetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The decoded size matches the file's, which shows the image was read through the returned
        // URI.
        assertEquals(40, SourceImageHolder.sourceBitmap.getWidth());
        assertEquals(30, SourceImageHolder.sourceBitmap.getHeight());
    }

    @Test
    public void cancelledPickStaysOnTheStartScreen() {
        // A cancelled result with no data must start nothing.
        shadowOf(activity).receiveResult(pick().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
