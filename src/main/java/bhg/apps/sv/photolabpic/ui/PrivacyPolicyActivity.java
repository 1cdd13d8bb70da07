/*
 * Shows a privacy policy HTML page bundled in the app's assets inside a WebView, with an on-screen
 * button that behaves like the system back key.
 */
package bhg.apps.sv.photolabpic.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import bhg.apps.sv.photolabpic.R;

public class PrivacyPolicyActivity extends AppCompatActivity{

    WebView policyView;
    Button backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        policyView = (WebView)findViewById(R.id.WebView_policy);
        policyView.loadUrl("file:///android_asset/bhg_apps_privacy.html");

        backButton = (Button)findViewById(R.id.Button_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button goes through onBackPressed, so the button and the back key close the
                // screen the same way.
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
