/*
 * Final screen that shows SharedEditState.editedBitmap and lets the user save it as a timestamped
 * JPEG in the app-named folder on external storage, or share it. Each share button first puts the
 * bitmap into the media gallery through insertImageIntoGallery, which sets imageUri, and then
 * sends that URI with ACTION_SEND. Some buttons send to one fixed target package, and the last one
 * offers a chooser. A banner, a native ad and an interstitial are created in onCreate only when
 * online. The interstitial is shown as soon as it loads, and loads are started by every fifth
 * save, the share button and back. The bitmap comes from shared static state, so it must be set
 * before this activity starts.
 */
package bhg.apps.sv.photolabpic.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

import bhg.apps.sv.photolabpic.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.SharedEditState;

public class FinalActivity extends AppCompatActivity {

    private Toolbar toolbar;
    ImageView previewImage;
    LinearLayout saveButton, whatsappButton, facebookButton, instagramButton, messengerButton,
            hikeButton, shareButton;
    /**
     * The timestamp name used by the latest saveImage call.
     */
    String fileName;
    /**
     * Set by insertImageIntoGallery right before each share intent is built. It is null when the
     * gallery insert failed, and the intent then carries a null stream.
     */
    Uri imageUri;
    private LinearLayout nativeAdLayout;

    /**
     * Counts saves since the last reset. It goes from 0 up to 5, and reaching 5 resets it to 0.
     */
    int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(2130968604);

        toolbar = (Toolbar) findViewById(R.id.final_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Toast.makeText(getApplicationContext(), "SWIPE UP to Share Your Image...", Toast.LENGTH_SHORT).show();

        // Banner container. It is filled when online and hidden when offline.
        LinearLayout adLayout = (LinearLayout) findViewById(2131624072);
        if (isNetworkConnected()) {
            try {

                // The banner view is added to the container before loadAd, so it appears in place
                // once filled.
                bannerAdView = new AdView(this, getResources().getString(2131165294), AdSize.BANNER_HEIGHT_50);
                adLayout.addView(bannerAdView);
                bannerAdView.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            adLayout.setVisibility(View.GONE);

        }

        nativeAdLayout = (LinearLayout) findViewById(R.id.banner_main_container);
        if (isNetworkConnected()) {
            try {
                loadNativeAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline, the native ad container is hidden instead of staying empty.
            nativeAdLayout.setVisibility(View.GONE);

        }

        // interstitialAd stays null if the device was offline here. The later
        // interstitialAd.loadAd() calls in save, share and back sit inside catch (Exception), so
        // the resulting exception is only logged.
        if (isNetworkConnected()) {
            try {
                // The interstitial is only created here, not loaded. Loads come from the save,
                // share and back paths.
                interstitialAd = new InterstitialAd(FinalActivity.this,
                        (getResources().getString(R.string.interficecinaltwo)));
                // Set listeners for the Interstitial Ad
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d("CropImage", "Error: " + adError.getErrorMessage()
                        );
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // As in CreationActivity, the ad is shown as soon as it has loaded.
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        previewImage = (ImageView) findViewById(2131624073);
        // Shows the bitmap left in the shared state by the editing step.
        previewImage.setImageBitmap(SharedEditState.editedBitmap);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveButton = (LinearLayout) findViewById(2131624076);
        whatsappButton = (LinearLayout) findViewById(2131624077);
        facebookButton = (LinearLayout) findViewById(2131624078);
        instagramButton = (LinearLayout) findViewById(2131624079);
        messengerButton = (LinearLayout) findViewById(2131624080);
        hikeButton = (LinearLayout) findViewById(2131624082);
        shareButton = (LinearLayout) findViewById(2131624083);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: saves 1 to 4 only write the file. The 5th save resets the count to 0,
                // starts an interstitial load and then writes the file. The next load comes on the
                // 10th save.
                clickCount++;
                Log.d("SaveActivity", "" + clickCount);
                // Every fifth save also shows the full-screen ad
                if (clickCount == 5) {
                    clickCount = 0;
                    if (isNetworkConnected()) {
                        try {
                            interstitialAd.loadAd();

                        } catch (Exception ev) {
                            ev.printStackTrace();
                        }
                    }
                }
                // The save runs whether or not an ad was requested.
                saveImage();

            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The insert runs before the intent is built so that imageUri belongs to this tap.
                // Each tap adds a new gallery entry.
                insertImageIntoGallery();

                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("image/*");
                // setPackage limits the send to that one app, even though it is wrapped in a
                // chooser.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                try {
                    startActivity(Intent.createChooser(whatsappIntent, "Share image using"));

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(FinalActivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertImageIntoGallery();

                Intent facebookIntent = new Intent(android.content.Intent.ACTION_SEND);
                facebookIntent.setType("image/*");
                // NEW_TASK starts the target app in its own task rather than on top of this one.
                facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                facebookIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                facebookIntent.putExtra(Intent.EXTRA_TEXT, "Create this are using this app: \n\n " + getResources().getString(R.string.app_name) + ": \n\n");
                facebookIntent.setPackage("com.facebook.katana");
                try {
                    // If the target package is not installed, startActivity throws
                    // ActivityNotFoundException and the toast below is shown instead.
                    startActivity(facebookIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Please Install Facebook", Toast.LENGTH_LONG).show();
                }
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertImageIntoGallery();

                Intent instagramIntent = new Intent(android.content.Intent.ACTION_SEND);
                instagramIntent.setType("image/*");
                instagramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                instagramIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                instagramIntent.putExtra(Intent.EXTRA_TEXT, "Create this are using this app: \n\n " + getResources().getString(R.string.app_name) + ": \n\n");
                instagramIntent.setPackage("com.instagram.android");
                try {
                    startActivity(instagramIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Please Install Instagram", Toast.LENGTH_LONG).show();
                }
            }
        });

        messengerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertImageIntoGallery();

                Intent messengerIntent = new Intent(android.content.Intent.ACTION_SEND);
                messengerIntent.setType("image/*");
                messengerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                messengerIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                messengerIntent.putExtra(Intent.EXTRA_TEXT, "Create this are using this app: \n\n " + getResources().getString(R.string.app_name) + ": \n\n");
                messengerIntent.setPackage("com.facebook.orca");
                try {
                    startActivity(messengerIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                }
            }
        });

        hikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertImageIntoGallery();

                Intent hikeIntent = new Intent(android.content.Intent.ACTION_SEND);
                hikeIntent.setType("image/*");
                hikeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hikeIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                hikeIntent.putExtra(Intent.EXTRA_TEXT, "Create this are using this app: \n\n " + getResources().getString(R.string.app_name) + ": \n\n");
                hikeIntent.setPackage("com.bsb.hike");
                try {
                    startActivity(hikeIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Please Install Hike", Toast.LENGTH_LONG).show();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkConnected()) {
                    try {
                        // An interstitial load is requested on every tap of the general share
                        // button, not only every fifth tap as with saving.
                        interstitialAd.loadAd();

                    } catch (Exception ev) {
                        ev.printStackTrace();
                    }
                }

                insertImageIntoGallery();

                // This intent has no package, so any app accepting image/jpeg can take it through
                // the chooser.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.putExtra(Intent.EXTRA_TEXT, "Create this are using this app: \n\n " + getResources().getString(R.string.app_name) + ": \n\n");
                intent.setType("image/jpeg");
                startActivity(Intent.createChooser(intent, "Share image using"));
            }
        });


    }

    /**
     * Each call creates a new gallery entry, even when the same bitmap was inserted before.
     */
    private void insertImageIntoGallery() {
        // Uses a fixed title of "Title" and a null description. The returned URI is what every
        // share intent attaches; insertImage returns null when the gallery refuses the image.
        String url = android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), SharedEditState.editedBitmap, "Title", null);
        imageUri = url == null ? null : Uri.parse(url);
        if (url == null) {
            Toast.makeText(this, "Could not add the image to the gallery", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false when there is no active network; otherwise it returns that network's connected
     * state.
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
     * The name is the date and then the time in 24-hour form, to the second, for example
     * yyyyMMdd_HHmmss. Two saves within the same second give the same name, and the second save
     * overwrites the first file.
     */
    public void saveImage() {

        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");

        fileName = df.format(c);

        saveBitmap(SharedEditState.editedBitmap, fileName);

    }

    /**
     * bannerAdView stays null when the device was offline in onCreate.
     */
    private AdView bannerAdView;
    private InterstitialAd interstitialAd;

    /**
     * Same flow as the grid screen's native ad, but with this screen's placement string and the
     * 100 height variant. Load errors are ignored.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(FinalActivity.this, getResources().getString(R.string.banner_save_activity));

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                NativeAdViewAttributes nativeAdSettings = new NativeAdViewAttributes().setBackgroundColor(Color.WHITE)
                        .setTitleTextColor(Color.LTGRAY).setButtonTextColor(Color.WHITE)
                        .setButtonColor(getResources().getColor(R.color.colorGoogle));
                View nativeAdView = NativeAdView.render(getApplicationContext(), (NativeAd) ad, NativeAdView.Type.HEIGHT_100, nativeAdSettings);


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

    private NativeAd nativeAd;

    /**
     * Compresses the whole bitmap to JPEG at quality 100 into memory first and then writes those
     * bytes. The bitmap must be non-null, because compress is called before the try block.
     */
    @SuppressLint("ShowToast")
    public void saveBitmap(Bitmap bitmap, String fileName) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String root = null;
        File myDir;

        // The folder is named after the app, in external storage
        root = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/";
        myDir = new File(root);

        // The result of mkdirs is not checked. If the folder cannot be created, the IOException
        // from createNewFile or the stream is caught, logged and told in a toast.
        myDir.mkdirs();

        // The result is external storage/<app_name>/<fileName>.jpg.
        File file = new File(myDir, fileName + ".jpg");

        try {
            // The boolean result is ignored. An existing file with the same name is truncated and
            // rewritten by the stream.
            file.createNewFile();
            // try-with-resources closes the stream even when write throws, and the IOException
            // still reaches the catch.
            try (FileOutputStream fo = new FileOutputStream(file)) {
                fo.write(bytes.toByteArray());
            }
            // Shown only when the write and close return without an exception.
            Toast.makeText(this, "Saved Successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // onBackPressed may start an interstitial load and then finishes through super. The finish
        // call after it ends the activity in any case.
        onBackPressed();
        finish();

        return true;
    }

    @Override
    public void onBackPressed() {
        // The load is requested before the activity closes, and onAdLoaded shows the ad whenever
        // the load finishes.
        if (isNetworkConnected()) {
            try {
                interstitialAd.loadAd();

            } catch (Exception ev) {
                ev.printStackTrace();
            }
        }

        super.onBackPressed();
    }
}
