/*
 * Runs a photo editing screen: the bitmap in SourceImageHolder is tinted and shown in a zoomable
 * view inside a square container, and a frame image, a bokeh overlay and a sticker layer sit over
 * it. A horizontal tab list chooses the effect type (pixel frames, bokeh, stickers or text). Each
 * tab swaps the adapter of a second option list and sets effectType, and the option list's click
 * handler reads effectType to decide which layer gets the chosen drawable. Text goes through a
 * panel with live preview, font grid and color picker before it becomes a text sticker. The export
 * menu item locks stickers, renders the container to a bitmap, stores it in SharedEditState and
 * opens FinalActivity.
 */
package bhg.apps.sv.photolabpic.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import bhg.apps.sv.photolabpic.R;
import bhg.apps.sv.photolabpic.extras.ZoomableImageView;
import bhg.apps.sv.photolabpic.hlistview.widget.HListView;
import bhg.apps.sv.photolabpic.sticker.StickerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import unnamed.ColorPickerAction;
import unnamed.ColorPickerDialog;
import unnamed.DrawableSticker;
import unnamed.EffectTypeAdapter;
import unnamed.FontListAdapter;
import unnamed.ImageListAdapter;
import unnamed.ItemAdapterView;
import unnamed.SharedEditState;
import unnamed.SourceImageHolder;
import unnamed.Sticker;
import unnamed.TextStickerBuilder;

/**
 * Color picker results come back through onColorSelected, and the tag passed to
 * ColorPickerDialog.show decides which branch handles them.
 */
public class PhotoSetActivity extends AppCompatActivity implements ColorPickerDialog.ColorPickerListener {

    ZoomableImageView zoomImage;
    ImageView frameImage,bokehImage;
    HListView effectTypeList,optionsList;
    RelativeLayout optionsPanel,bokehPanel,textPanel;
    RelativeLayout photoContainer;

    /**
     * tintedBitmap is what the zoom view shows; resultBitmap holds the rendered container at
     * export.
     */
    Bitmap tintedBitmap,  resultBitmap;

    /**
     * onBackPressed treats "111" as the state where the text panel is open; the text tab sets it.
     * Adding the text and every color pick reset this to "000".
     */
    String mode= "000";
    /**
     * Tracks whether optionsPanel is shown, as "gone" or "visible". Tabs 0 to 2 open the panel
     * only from "gone", and the text tab hides it only from "visible", so this string must be
     * changed together with the panel's visibility.
     */
    String panelState = "gone";
    /**
     * Read by the option list click handler to route a picked item. onCreate sets it to "pixel"
     * before any click can happen, to match the pixel adapter it installs first.
     */
    String effectType ="3d";

    Button addTextButton;
    ImageView colorButton;
    GridView fontGrid;
    TextView textPreview;
    EditText textInput;

    /**
     * Stays null until a font grid item is tapped, and is passed unchanged to the text sticker
     * builder. Being static, it keeps its value across instances of this activity within the same
     * process.
     */
    public static Typeface selectedTypeface=null;
    private InterstitialAd interstitialAd;
    private Bitmap pendingBitmap = null;

    /**
     * Asset file names for Typeface.createFromAsset. The same array is given to FontListAdapter,
     * and a grid position indexes it directly, so the order here is the order shown in the grid.
     */
    String[] fontFiles = new String[]{
            "2PROT___.TTF",
            "AbandoN.ttf",
            "Adine Kirnberg.ttf",
            "AlexBrush-Regular.ttf",
            "AllCrackedOut.ttf",
            "Alpenkreuzer.ttf",
            "amydor.ttf",
            "ANTFGC__.TTF",
            "Arabella.ttf",
            "Arizonia-Regular.ttf",
            "Badinerie-LoveDemo.otf",
            "barbatrick.ttf",
            "BARBJSH_.TTF",
            "Beyond Wonderland.ttf",
            "Big Lou.ttf",
            "BoringLesson.ttf",
            "Brushstrike trial.ttf",
            "burnstown dam.ttf",
            "Carybe.otf",
            "casa sans.ttf",
            "cenobyte.ttf",
            "CHLORINR.TTF",
            "Chocolate Bar Demo.otf",
            "DeadBitch-Regular.otf",
            "Distant_Stroke.otf",
            "DoubleFeature20.ttf",
            "edosz.ttf",
            "ElectionTime.ttf",
            "ENDEAVOURFOREVER.TTF",
            "Eutemia.ttf",
            "fighting spirit TBS.ttf",
            "Firecat-Medium.ttf",
            "fofbb_reg.otf",
            "gnyrwn971.ttf",
            "good times rg.ttf",
            "Hapshash.otf",
            "JUNEBUG.TTF",
            "kilsonburg.ttf",
            "KRAZYNIGHTS.TTF",
            "LeviReBrushed.ttf",
            "Love Letters.ttf",
            "LowerEastSideRegular.ttf",
            "mathilde.otf",
            "MrDafoe-Regular.ttf",
            "NEILN___.TTF",
            "new brilliant.ttf",
            "Overdrive Sunset.otf",
            "plasdrpe.ttf",
            "Prida65.otf",
            "PW Curvy regular script.ttf",
            "rabiohead.ttf",
            "ReasontoseeEvil.ttf",
            "ReliefGrotesk.ttf",
            "Rockmaker.ttf",
            "Ruthie-Regular.ttf",
            "SansPlateCaps.ttf",
            "SCRATCHMYBACK.TTF",
            "SCRIPTIN.ttf",
            "SFGushingMeadowSC.ttf",
            "sofachrome rg it.ttf",
            "TOY SOLDIERS.ttf",
            "vaporizedbb_ital.ttf",
            "Wedgie Regular.ttf",
            "youmurdererbb_reg.ttf",
            "Fontdinerdotcom.ttf",
            "FancySignature.ttf",
            "blackjack.otf",
            "AlexBrush-Regular.ttf",
            "Milton_One_Bold.otf",
            "KRHeartBalloons.ttf",
            "KRBirthdayLetters.ttf",
            "Kingthings Annexx.ttf",
            "KaushanScript-Regular.otf",
            "h20.ttf",
            "bunga melati putih.ttf",
            "font9.ttf",
            "LobsterTwo-Italic.otf",
            "croissant sandwich.ttf",
            "DancingScript-Regular.otf",
            "Lydia Puente).ttf",
            "StephenType.otf",
            "saman.ttf",
            "Allura-Regular.otf",
            "beyondwonderland.ttf",
            "arabellademo.ttf",
            "PrologueScriptLite-Regular.otf",
            "Roselina Script.ttf",
            "font24.ttf",
            "font20.ttf",
            "font13.ttf",
            "h2.ttf",
            "h3.ttf",
            "m.TTF",
            "youmurdererbb_reg.ttf",
            "h8.ttf",
            "h9.ttf",
            "h12.ttf",
            "h13.ttf",
            "h16.otf",
            "h17.ttf",
            "h18.ttf",
            "i.TTF",
            "h.TTF",
            "c.ttf",
            "n.OTF",
            "o.TTF",
            "Bodega Script.otf",
            "michael.otf",
            "font6.ttf",
            "font7.ttf",
            "font11.ttf",
            "font12.ttf",
            "font15.ttf",
            "1.ttf",

    };

    FontListAdapter fontAdapter;

    /**
     * Four resource ids for the tab list; positions 0 to 3 match the four branches of the tab
     * click handler.
     */
    int[] effectIcons={
            2130837743, 2130837735, 2130837748, 2130837749
    };
    /**
     * Resource ids decoded into bokehImage, indexed by the option list position while effectType
     * is "bokeh".
     */
    int[] bokehIcons={
            2130837780, 2130837750, 2130837761, 2130837772, 2130837774, 2130837775, 2130837776, 2130837777,
            2130837778, 2130837779, 2130837751, 2130837752, 2130837753, 2130837754, 2130837755, 2130837756, 2130837757,
            2130837758, 2130837759, 2130837760, 2130837762, 2130837763, 2130837764, 2130837765, 2130837766, 2130837767,
            2130837768, 2130837769, 2130837770, 2130837771, 2130837773
    };

    /**
     * Resource ids decoded into frameImage while effectType is "pixel"; entry 0 is shown when the
     * screen opens.
     */
    int[] pixelIcons={
            2130837620, 2130837632, 2130837643, 2130837654, 2130837665, 2130837676, 2130837687, 2130837698,
            2130837709, 2130837621, 2130837623, 2130837624, 2130837625, 2130837626, 2130837627, 2130837628, 2130837629,
            2130837630, 2130837631, 2130837633, 2130837634, 2130837635, 2130837636, 2130837637, 2130837638, 2130837639,
            2130837640, 2130837641, 2130837642, 2130837644, 2130837645, 2130837646, 2130837647, 2130837648, 2130837649,
            2130837650, 2130837651, 2130837652, 2130837653, 2130837655, 2130837656, 2130837657, 2130837658, 2130837659,
            2130837660, 2130837661, 2130837662, 2130837663, 2130837664, 2130837666, 2130837667, 2130837668, 2130837669,
            2130837670, 2130837671, 2130837672, 2130837673, 2130837674, 2130837675, 2130837677, 2130837678, 2130837679,
            2130837680, 2130837681, 2130837682, 2130837683, 2130837684, 2130837685, 2130837686, 2130837688, 2130837689,
            2130837690, 2130837691, 2130837692, 2130837693, 2130837694, 2130837695, 2130837696, 2130837697, 2130837699,
            2130837700, 2130837701, 2130837702, 2130837703, 2130837704, 2130837705, 2130837706, 2130837707, 2130837708,
            2130837710, 2130837711, 2130837712, 2130837713, 2130837714, 2130837715, 2130837716, 2130837717, 2130837718,
            2130837719, 2130837622
    };
    /**
     * Resource ids decoded and wrapped as DrawableSticker while effectType is "sticker".
     */
    int[] stickerIcons={
            2130837803, 2130837804, 2130837805, 2130837806, 2130837807, 2130837808, 2130837809, 2130837810,
            2130837811, 2130837812, 2130837813, 2130837814, 2130837815, 2130837816, 2130837817, 2130837818, 2130837819,
            2130837820, 2130837821, 2130837822, 2130837823, 2130837824
    };

    SeekBar alphaSeekBar;
    private StickerView stickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_set);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The interstitial is only built when a network is up at creation. Its listener shows the
        // ad as soon as it loads, and loading is started only from tabs 1 and 3. Any construction
        // exception is printed and otherwise ignored.
        if (isNetworkAvailable()) {
            try {
                interstitialAd = new InterstitialAd(PhotoSetActivity.this, getResources().getString(R.string.interstitelAdID));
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
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        zoomImage = (ZoomableImageView)findViewById(R.id.ImageView_photoimage);
        photoContainer = (RelativeLayout)findViewById(R.id.photo_container);

        effectTypeList = (HListView)findViewById(R.id.effect_list);
        optionsList = (HListView)findViewById(R.id.options_list);
        optionsPanel = (RelativeLayout)findViewById(R.id.optios_panel);
        bokehPanel = (RelativeLayout)findViewById(R.id.bokeh_panel);
        alphaSeekBar = (SeekBar)findViewById(R.id.bokeh_seekbar);
        textPanel = (RelativeLayout)findViewById(R.id.text_panel);

        stickerView = (StickerView)findViewById(R.id.sticker_view);


        frameImage = (ImageView)findViewById(R.id.ImageView_frame);

        addTextButton = (Button)findViewById(R.id.add_text_button);
        bokehImage = (ImageView)findViewById(R.id.ImageView_bokeh);

        colorButton = (ImageView)findViewById(R.id.Button_color);
        fontGrid = (GridView)findViewById(R.id.GridView_fontgrid);
        textPreview = (TextView)findViewById(R.id.sample_text);
        textInput = (EditText)findViewById(R.id.text_input);

        fontAdapter = new FontListAdapter(getApplicationContext(), fontFiles);
        fontGrid.setAdapter(fontAdapter);

        effectType ="pixel";

        // ImageView.setAlpha(int) takes 0 to 255, so the bokeh overlay starts at 45/255, about 18%
        // opaque, until the seek bar moves.
        bokehImage.setAlpha(45);


        colorNames = getResources().getStringArray(R.array.color_array);

        // The preview text is copied into SharedEditState.text before addTextSticker runs, because
        // the sticker reads the text from there. The preview mirrors textInput, so it holds what
        // was typed.
        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textPanel.setVisibility(View.GONE);
                mode = "000";

                SharedEditState.text = textPreview.getText().toString();

                addTextSticker();
            }
        });

        colorButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tag 3 routes the result to the text color branch of onColorSelected.
                ColorPickerDialog.show(PhotoSetActivity.this, 3);

            }
        });

        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("TextWatcherTest", "afterTextChanged:\t" + s.toString());
                // The preview is refreshed from the field after each edit, so it shows the typed
                // text in the chosen font and color.
                textPreview.setText(textInput.getText().toString());
            }
        });

        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new Typeface is created from assets on every tap. The same object styles the
                // preview and is later used for the text sticker.
                selectedTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), fontFiles[position]);
                textPreview.setTypeface(selectedTypeface);
            }
        });





        // Shows the first pixel frame so the screen matches the pixel adapter installed below.
        frameImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), pixelIcons[0]));

        // SourceImageHolder.sourceBitmap must be set before this activity starts, because
        // tintBitmap copies it straight away.
        tintedBitmap = tintBitmap(SourceImageHolder.sourceBitmap, getResources().getColor(R.color.ColorA));

        zoomImage .setImageBitmap(tintedBitmap);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // The container is made square at the display width. For example, a 1080x1920 display
        // gives a 1080x1080 container placed below ruller_view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.BELOW, R.id.ruller_view);
        photoContainer.setLayoutParams(params);

        effectTypeList.setAdapter(new EffectTypeAdapter(getApplicationContext(),effectIcons));
        effectTypeList.setOnItemClickListener(new ItemAdapterView.ItemClickListener() {
            @Override
            public void onItemClick(ItemAdapterView<?> parent, View view, int position, long id) {

                // Any tab hides the bokeh slider panel; it reappears when a bokeh option is
                // picked.
                bokehPanel.setVisibility(View.GONE);

                // Each branch checks one position: 0 pixel frames, 1 bokeh, 2 stickers, 3 text.
                if (position==0){
                    if (panelState.matches("gone")){
                        optionsPanel.setVisibility(View.VISIBLE);
                        panelState = "visible";
                    }

                    optionsList.setAdapter(new ImageListAdapter(getApplicationContext(), pixelIcons));
                    effectType= "pixel";
                }

                if (position==1){
                    // Code to show your ad

                    if (isNetworkAvailable()) {
                        try {
                            // onAdLoaded shows the ad once loading finishes, so this call alone
                            // leads to the ad being displayed.
                            interstitialAd.loadAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (panelState.matches("gone")){
                        optionsPanel.setVisibility(View.VISIBLE);
                        panelState = "visible";
                    }

                    optionsList.setAdapter(new ImageListAdapter(getApplicationContext(),bokehIcons));
                    effectType= "bokeh";
                }

                if (position==2){
                    if (panelState.matches("gone")){
                        optionsPanel.setVisibility(View.VISIBLE);
                        panelState = "visible";
                    }
                    optionsList.setAdapter(new ImageListAdapter(getApplicationContext(), stickerIcons));
                    effectType= "sticker";
                }

                if (position==3){
                    if (isNetworkAvailable()) {
                        try {
                            interstitialAd.loadAd();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The text tab hides the option list and opens the text panel. Setting mode to
                    // "111" makes the back key close that panel instead of leaving the screen.
                    if (panelState.matches("visible")){
                        optionsPanel.setVisibility(View.GONE);
                        panelState = "gone";
                    }



                    textPanel.setVisibility(View.VISIBLE);
                    mode = "111";
                }

            }
        });

        // Installed together with effectType "pixel" so that early clicks index pixelIcons.
        optionsList.setAdapter(new ImageListAdapter(getApplicationContext(), pixelIcons));


        optionsList.setOnItemClickListener(new ItemAdapterView.ItemClickListener() {
            @Override
            public void onItemClick(ItemAdapterView<?> parent, View view, int position, long id) {

                // With these literal patterns, String.matches behaves as an exact equality test.
                // The adapter and effectType are always switched together, so position indexes the
                // array the list is showing.
                if (effectType.matches("pixel")){
                    frameImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), pixelIcons[position]));
                }
                if (effectType.matches("bokeh")){
                    // The slider panel is shown so the new overlay's alpha can be adjusted.
                    bokehPanel.setVisibility(View.VISIBLE);

                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bokehIcons[position]);

                    bokehImage.setImageBitmap(bitmap);

                }

                if (effectType.matches("sticker")){

                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), stickerIcons[position]);

                    BitmapDrawable drawable = new BitmapDrawable(bitmap);

                    // Every tap adds a new sticker, so tapping the same icon twice adds two.
                    stickerView.addSticker(new DrawableSticker(drawable));
                }
            }
        });

        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress value is used directly as the 0 to 255 alpha.
                bokehImage.setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



        // Each sticker event is only logged; nothing here changes editing state.
        stickerView.setStickerListener(new StickerView.StickerListener() {

            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.d("PhotoSetActivity", "onStickerAdded");
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                Log.d("PhotoSetActivity", "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                Log.d("PhotoSetActivity", "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                Log.d("PhotoSetActivity", "onStickerDragFinished");
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.d("PhotoSetActivity", "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                Log.d("PhotoSetActivity", "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                Log.d("PhotoSetActivity", "onDoubleTapped: double tap will be with two click");
            }
        });


    }





    /**
     * Makes a mutable copy with the source's config and draws it onto itself through
     * LightingColorFilter(color, 1). That filter multiplies each RGB channel by the color's
     * channel over 255 and then adds the add color's channel, so a red value of 200 under a red
     * channel of 128 becomes about 200*128/255 = 100. The source bitmap is left as it was.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap tinted = bitmap.copy(bitmap.getConfig(),true);
        Paint paint = new Paint();
        paint.setColorFilter(new LightingColorFilter(color, 1));
        Canvas canvas = new Canvas(tinted);
        canvas.drawBitmap(tinted, 0, 0, paint);
        return tinted;
    }

    /**
     * Stickers are locked before the capture so the container is drawn in its locked state.
     * finish() then closes this screen, so going back from FinalActivity does not return here.
     */
    public void exportAndOpenFinal(){
        stickerView.setLocked(true);
        resultBitmap = captureView(photoContainer);
        SharedEditState.editedBitmap = resultBitmap;
        Intent intent = new Intent(getApplicationContext(), FinalActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Draws a view into a new ARGB_8888 bitmap of its size, for example 1080x1080x4 = 4,665,600
     * bytes for the square container.
     */
    public static Bitmap captureView(View view) {
        //Create a Bitmap with the same dimensions
        Bitmap bitmap;
        // A view with no measured height has not been laid out yet, so it is measured and laid out
        // at the origin before drawing.
        if(view.getMeasuredHeight() <= 0) {
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(canvas);
        }else{
            // An already laid-out view keeps its current size and position, and only its content
            // is redrawn into the bitmap.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(canvas);
        }
        return bitmap;
    }







    String[] colorNames ={};


    private void applyTextColor(int color) {
        textPreview.setTextColor(color);
    }



    /**
     * Builds a text sticker from the shared text and color, the typeface picked in the font grid
     * and a fixed size of 28, and hands it to the sticker view.
     */
    private void addTextSticker() {

        Log.d("SecondActivity","TEXT  = = "+SharedEditState.text);
        stickerView.addSticker(new TextStickerBuilder(getApplicationContext())
                        .setText(SharedEditState.text)
                        .setTextColor(SharedEditState.textColor)
                        .setTextSize(28.0F)
                        .setTypeface(selectedTypeface)
                        .build(),
                1);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_extras, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();



        // Export is the only item handled here; other items, including the home arrow, go to the
        // superclass.
        if (id == R.id.action_export) {

            exportAndOpenFinal();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onColorSelected(ColorPickerAction action, int color) {
        // The picker's tag is parsed as an integer, and Integer.valueOf throws
        // NumberFormatException for a tag that is not numeric.
        switch (Integer.valueOf(action.getTag())) {
            case 1:
                mode = "000";
                break;

            case 2:
                // The frame color is both applied to frameImage and kept in SharedEditState for
                // later screens.
                SharedEditState.frameColor = color;
                frameImage.setColorFilter(color);
                mode = "000";
                break;

            // A text color pick colors the preview and is stored for the next text sticker. It
            // then opens a second picker with tag 2, seeded with the same color, so the result of
            // that second picker tints the frame through the case above.
            case 3:

                applyTextColor(color);

                ColorPickerDialog.show(PhotoSetActivity.this, 2, color);

                SharedEditState.textColor = color;
                mode = "000";
                break;

            default:
                break;
        }
    }


    /**
     * True only when there is an active network and it reports itself connected; a missing network
     * info counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // While the text panel is open, back only closes it and clears mode; otherwise the default
        // back handling runs.
        if (mode.matches("111")){
            textPanel.setVisibility(View.GONE);
            mode="000";
        }else {
            super.onBackPressed();
        }
    }
}
