/*
 * Shows a grid of the files in the app-named folder on external storage and opens a tapped one in
 * View_Image. onCreate sets up the toolbar and, only when a network is connected, a native ad and
 * an interstitial. It then fills the parallel imagePaths and imageNames lists through loadImages
 * before attaching ImageAdapter, which takes its count and bitmaps from imagePaths. A tap sends
 * the file name at that position to View_Image and closes this screen.
 */
package bhg.apps.sv.photolabpic.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

import bhg.apps.sv.photolabpic.R;

import java.io.File;
import java.util.ArrayList;

public class CreationActivity extends AppCompatActivity {

    GridView gridView;
    /**
     * Filled together with imageNames in loadImages, so one index names the same file in both
     * lists. The adapter reads paths, and the click listener reads names.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    ArrayList<String> imageNames = new ArrayList<String>();
    RelativeLayout rootLayout;
    /**
     * Holds the name of the last tapped file, not its full path.
     */
    String selectedPath;
    private ImageAdapter imageAdapter;
    /**
     * The raw result of listFiles, which is null when the folder cannot be listed.
     */
    File[] imageFiles;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_activity_final);

        Toolbar toolbar = (Toolbar) findViewById(R.id.finalToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        adLayout = (LinearLayout)findViewById(R.id.banner_main_container);
        if(isNetworkConnected()){
            try {
                loadNativeAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // Offline, the ad container is hidden so the screen shows no empty ad area.
            adLayout.setVisibility(View.GONE);

        }

        // Connectivity is checked again here, separately for the interstitial.
        if(isNetworkConnected()){
            try {
                // Whenever this load succeeds, onAdLoaded shows the ad, so the interstitial
                // appears each time this screen opens online and an ad is returned.
                interstitialAd = new InterstitialAd(CreationActivity.this, getResources().getString(2131165282));
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d("CropImage", "Error: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Show the ad as soon as it has loaded
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                interstitialAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        gridView = (GridView) findViewById(R.id.gridView);
        rootLayout = (RelativeLayout) findViewById(R.id.RootLayout);

        // loadImages only appends to the lists, so it runs once and before setAdapter. That way
        // the first getCount already sees every file.
        loadImages();

        imageAdapter = new ImageAdapter();
        gridView.setAdapter(imageAdapter);

        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {

                // The position indexes imageNames. It matches the cell order because the adapter
                // walks imagePaths, which was filled in the same order.
                selectedPath = imageNames.get(position).toString();

                Intent i = new Intent(CreationActivity.this, View_Image.class);
                i.putExtra("name", selectedPath);
                startActivity(i);
                // Finishing here means that going back from View_Image does not return to this
                // grid.
                finish();

            }
        });

    }

    /**
     * Lists every entry of the folder, in the unsorted order listFiles returns. If the folder is
     * missing or is not a directory, both lists stay empty and the grid shows nothing.
     */
    public void loadImages() {
        // The folder is named after the app, the same folder FinalActivity saves to
        String targetPath = Environment.getExternalStorageDirectory()+"/"+getString(R.string.app_name)+"/";

        File targetDirector = new File(targetPath);

        if (targetDirector.isDirectory()) {
            imageFiles = targetDirector.listFiles();

            // The null check covers the case where listFiles fails, and then nothing is added.
            for (int f = 0; imageFiles != null && f < imageFiles.length; f++) {
                imagePaths.add(imageFiles[f].getAbsolutePath());
                imageNames.add(imageFiles[f].getName());
            }

        }


    }

    /**
     * On load, renders the ad at the 120 height variant with fixed colours and appends it to the
     * banner container. Errors are ignored, so the container then stays empty.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(CreationActivity.this, getResources().getString(2131165283));

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                NativeAdViewAttributes nativeAdSettings = new NativeAdViewAttributes().setBackgroundColor(Color.WHITE)
                        .setTitleTextColor(Color.LTGRAY).setButtonTextColor(Color.WHITE)
                        .setButtonColor(getResources().getColor(R.color.colorGoogle));
                View nativeAdView = NativeAdView.render(getApplicationContext(), (NativeAd) ad, NativeAdView.Type.HEIGHT_120, nativeAdSettings);

                // This is the same container as adLayout, looked up again inside the callback.
                LinearLayout nativeAdView_lay = (LinearLayout) findViewById(R.id.banner_main_container);
                nativeAdView_lay.addView(nativeAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * Positions are plain list indices. getItem and getItemId both return the position itself, not
     * a path.
     */
    public class ImageAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ImageAdapter() {
            inflater = (LayoutInflater) CreationActivity.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return imagePaths.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {

            ImageHolder imageHolder = null;
            // A recycled cell keeps its ImageView in the view tag, so inflating and findViewById
            // run only for new cells.
            if (convertView == null) {
                imageHolder = new ImageHolder();
                convertView = inflater.inflate(R.layout.fav_image, null);

                imageHolder.imageView = (ImageView) convertView.findViewById(R.id.grid_images);

                convertView.setTag(imageHolder);
            } else {
                imageHolder = (ImageHolder) convertView.getTag();
            }

            // A file that does not decode as an image gets an empty cell. An image must be at
            // least 3x3 pixels, as the scaling call cannot handle a zero size. Each bind decodes
            // the full file again. For example, 900x1200 scales to 300x400, then becomes 310x410
            // with the border.
            Bitmap bmp = BitmapFactory.decodeFile(imagePaths.get(position));
            if (bmp != null) {
                bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 3, bmp.getHeight() / 3, true);
                bmp = addBorder(bmp, 5);
            }

            imageHolder.imageView.setImageBitmap(bmp);

            return convertView;
        }
    }

    /**
     * Returns a new bitmap that is 2×borderSize larger in each dimension, filled white, with the
     * source drawn at offset (borderSize, borderSize). For example, 100x50 with border 5 becomes
     * 110x60. The new bitmap has the same pixel config as the source.
     */
    private Bitmap addBorder(Bitmap bmp, int borderSize) {
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(getResources().getColor(R.color.colorWhite));
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }


    /**
     * Returns whether the active network is connected, and false when there is no active network.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }

    /**
     * Caches a grid cell's ImageView, so getView skips findViewById on recycled cells.
     */
    class ImageHolder {
        ImageView imageView;
    }


    /**
     * Any menu item, including the home/up arrow, ends the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        finish();
        return true;
    }

    /**
     * Back closes the screen directly, without loading an ad.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


}
