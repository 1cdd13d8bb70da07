/*
 * Start screen that opens the system picker for any image type. On a successful pick it decodes
 * the chosen image into SourceImageHolder.sourceBitmap and then opens PhotoSetActivity, which
 * reads it from there. The other two buttons open CreationActivity and PrivacyPolicyActivity
 * directly.
 */
package bhg.apps.sv.photolabpic.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import bhg.apps.sv.photolabpic.R;

import unnamed.SourceImageHolder;

/**
 * Start screen: pick a photo from the gallery to edit it, open My creations or the privacy policy.
 */
public class StartActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks to tell the photo pick apart from other results.
     */
    static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.pick_photo_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });

        findViewById(R.id.creations_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, CreationActivity.class));
            }
        });

        findViewById(R.id.privacy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, PrivacyPolicyActivity.class));
            }
        });
    }

    /**
     * A picked image is decoded for the editor, which opens on it. A cancelled pick stays here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from another request, or a cancelled pick, leaves the screen as it is.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // decodeStream gives null for data that is not a decodable image, and the check below
            // then keeps the editor closed.
            SourceImageHolder.sourceBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            // A stream that cannot be opened also leaves the screen as it is.
            e.printStackTrace();
            return;
        }
        if (SourceImageHolder.sourceBitmap != null) {
            startActivity(new Intent(this, PhotoSetActivity.class));
        }
    }
}
