/*
 * Builds an ImageView in code and shows in it the image file named by the "name" extra, read from
 * the app-named folder on external storage. decodeFile loads it at full size; if the file is
 * missing or not an image it gives null and the view stays empty.
 */
package bhg.apps.sv.photolabpic.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import bhg.apps.sv.photolabpic.R;

/**
 * Shows one saved image full screen: the file named by the extra "name" in the save folder.
 */
public class View_Image extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + getIntent().getStringExtra("name")));
        setContentView(imageView);
    }
}
