package bhg.apps.sv.photolabpic.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import bhg.apps.sv.photolabpic.R;

import unnamed.ToolbarActivity;

/**
 * Shows the privacy policy page bundled in the app assets in a WebView. The button uses the normal
 * back behavior.
 */
public class PrivacyPolicyActivity extends ToolbarActivity{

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
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
