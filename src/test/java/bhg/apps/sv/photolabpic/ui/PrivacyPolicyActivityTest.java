/*
 * Checks that the privacy screen points its web view at the page bundled in assets and that its
 * back button closes the screen.
 */
package bhg.apps.sv.photolabpic.ui;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import bhg.apps.sv.photolabpic.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void showsTheBundledPageAndBackCloses() throws Exception {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.WebView_policy);
        // Robolectric's web view only records the URL, so the asset is opened directly below to
        // prove the page exists and carries its heading.
        assertEquals("file:///android_asset/bhg_apps_privacy.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream html = activity.getAssets().open("bhg_apps_privacy.html")) {
            assertTrue(new String(html.readAllBytes(), "UTF-8").contains("Privacy policy"));
        }

        activity.findViewById(R.id.Button_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
