/*
 * Drives the photo editor screen under Robolectric with native graphics, so bitmaps hold real
 * pixels that the tests read back. Each test opens the editor on a 200 by 100 grey source and
 * works it through list taps, synthetic multi-touch events on the square photo container, dialogs
 * and the menu. It then checks views and shared static state. Sticker gestures are counted from
 * the activity's own log lines.
 */
package bhg.apps.sv.photolabpic.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import bhg.apps.sv.photolabpic.R;
import unnamed.SharedEditState;
import unnamed.SourceImageHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSetActivityTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts from its own freshly
     * opened activity.
     */
    private final PhotoSetActivity activity = open();
    private final ViewGroup photo = activity.findViewById(R.id.photo_container);
    /**
     * The container is square, so this one value is both the x and the y of its middle, in the
     * container's own coordinates.
     */
    private final float centre = photo.getWidth() / 2f;

    private static PhotoSetActivity open() {
        // Must be set before setup() creates the activity, which shows this grey bitmap under its
        // tint.
        SourceImageHolder.sourceBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        SourceImageHolder.sourceBitmap.eraseColor(Color.rgb(128, 128, 128));
        PhotoSetActivity activity = Robolectric.buildActivity(PhotoSetActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The list's first child must be a ViewGroup holding the items; a position past the last item
     * makes getChildAt return null and the click throw.
     */
    private void tap(int listId, int position) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(listId)).getChildAt(0)).getChildAt(position).performClick();
        // Runs work the click posted, such as an ad load answer, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private Bitmap shown(int imageViewId) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(imageViewId)).getDrawable()).getBitmap();
    }

    private Bitmap drawable(int id) {
        return BitmapFactory.decodeResource(activity.getResources(), id);
    }

    /** Sends a touch to the photo area; xy holds one x, y pair per finger. */
    private boolean touch(int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Coordinates are local to the container because the event goes straight to it; the result
        // says whether the container or a child consumed the event.
        return photo.dispatchTouchEvent(MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void tapAt(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Finger spacing goes 40, then 200, then 280 px, a sevenfold widening, while the midpoint
     * stays at x + 20 throughout, so the gesture zooms without panning.
     */
    private void pinch(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // OR-ing 1 << ACTION_POINTER_INDEX_SHIFT into the action marks pointer index 1, the second
        // finger, as the one going down; the same encoding lifts it below.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, x + 40, y);
        touch(MotionEvent.ACTION_MOVE, x - 80, y, x + 120, y);
        touch(MotionEvent.ACTION_MOVE, x - 120, y, x + 160, y);
        touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 120, y, x + 160, y);
        touch(MotionEvent.ACTION_UP, x - 120, y);
    }

    /**
     * Counts log lines under the PhotoSetActivity tag that begin with the prefix; counts are
     * totals since the test began, not since the last check.
     */
    private int heard(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhotoSetActivity")) {
            count += item.msg.startsWith(message) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void opensOnTheTintedPhotoWithTheFirstFrameInAScreenWideSquare() {
        int pixel = shown(R.id.ImageView_photoimage).getPixel(10, 10);
        int tint = activity.getResources().getColor(R.color.ColorA);
        // Expects grey 128 multiplied by the tint: for a tint channel of 200, 128 * 200 / 255 =
        // 100 after integer division, give or take 1. Blue is shifted up 1 first, so it accepts up
        // to 2 above; red is not checked.
        assertEquals(128 * Color.green(tint) / 255, Color.green(pixel), 1);
        assertEquals(128 * Color.blue(tint) / 255 + 1, Color.blue(pixel), 1);
        assertTrue(shown(R.id.ImageView_frame).sameAs(drawable(activity.pixelIcons[0])));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, photo.getWidth());
        assertEquals(photo.getWidth(), photo.getHeight());
    }

    @Test
    public void twoFingersZoomThePhoto() {
        float[] before = new float[9], after = new float[9];
        ImageView image = activity.findViewById(R.id.ImageView_photoimage);
        image.getImageMatrix().getValues(before);
        pinch(100, 100);
        image.getImageMatrix().getValues(after);
        assertTrue(after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X] * 1.2f);
    }

    @Test
    public void framesTabSwapsTheFrame() {
        tap(R.id.effect_list, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.optios_panel).getVisibility());
        tap(R.id.options_list, 5);
        assertTrue(shown(R.id.ImageView_frame).sameAs(drawable(activity.pixelIcons[5])));
    }

    @Test
    public void bokehTabShowsTheOverlayAndTheBarSetsItsOpacity() {
        tap(R.id.effect_list, 1);
        tap(R.id.options_list, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bokeh_panel).getVisibility());
        assertTrue(shown(R.id.ImageView_bokeh).sameAs(drawable(activity.bokehIcons[2])));
        ((SeekBar) activity.findViewById(R.id.bokeh_seekbar)).setProgress(200);
        assertEquals(200, ((ImageView) activity.findViewById(R.id.ImageView_bokeh)).getImageAlpha());
        // The tab also asks for the full-screen ad, which shows once loaded.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void stickersAreAddedSelectedDraggedPinchedFlippedDoubleTappedAndDeleted() {
        tap(R.id.effect_list, 2);
        tap(R.id.options_list, 0);
        tap(R.id.options_list, 1);
        assertEquals(2, heard("onStickerAdded"));
        float half = drawable(activity.stickerIcons[1]).getWidth() / 2f;

        tapAt(centre, centre);
        assertEquals(1, heard("onStickerClicked"));
        tapAt(centre, centre);
        assertEquals(1, heard("onDoubleTapped"));
        // This is the top-right corner of the icon-1 sticker at the centre, where the flip handle
        // takes the tap.
        tapAt(centre + half, centre - half);
        assertEquals(1, heard("onStickerFlipped"));
        touch(MotionEvent.ACTION_DOWN, centre, centre);
        // A 40 px move makes this a drag, which is why the pinch below starts at centre + 40.
        touch(MotionEvent.ACTION_MOVE, centre + 40, centre);
        touch(MotionEvent.ACTION_UP, centre + 40, centre);
        assertEquals(1, heard("onStickerDragFinished"));
        pinch(centre + 40, centre);
        assertEquals(1, heard("onStickerZoomFinished"));

        tap(R.id.options_list, 1);
        // Aims at the top-left delete handle of an unscaled icon-1 sticker at the centre, placed
        // by the repeated option tap, not at the sticker moved and zoomed above.
        tapAt(centre - half, centre - half);
        assertEquals(1, heard("onStickerDeleted"));
        assertEquals(2, heard("onStickerClicked"));
    }

    @Test
    public void textPanelTypesPicksFontAndColoursAndAddsTheText() {
        tap(R.id.effect_list, 3);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.text_panel).getVisibility());
        assertFalse(activity.isFinishing());
        tap(R.id.effect_list, 3);
        assertEquals(View.GONE, activity.findViewById(R.id.optios_panel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_panel).getVisibility());
        ((EditText) activity.findViewById(R.id.text_input)).setText("Hello");
        TextView preview = activity.findViewById(R.id.sample_text);
        assertEquals("Hello", preview.getText().toString());

        GridView fonts = activity.findViewById(R.id.GridView_fontgrid);
        // Clicks grid position 1, id 1, with no view; the choice lands in the static
        // selectedTypeface.
        fonts.performItemClick(null, 1, 1);
        assertEquals(PhotoSetActivity.selectedTypeface, preview.getTypeface());

        String[] colours = activity.getResources().getStringArray(R.array.color_array);
        activity.findViewById(R.id.Button_color).performClick();
        AlertDialog textColour = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(textColour).clickOnItem(3);
        assertEquals(Color.parseColor(colours[3]), preview.getCurrentTextColor());
        // Picking the text colour leads straight into a second dialog for the frame colour, which
        // opens with the same item, 3, already checked.
        AlertDialog frameColour = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(textColour, frameColour);
        assertEquals(3, frameColour.getListView().getCheckedItemPosition());
        shadowOf(frameColour).clickOnItem(6);
        assertEquals(new PorterDuffColorFilter(Color.parseColor(colours[6]), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(R.id.ImageView_frame)).getColorFilter());

        activity.findViewById(R.id.add_text_button).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.text_panel).getVisibility());
        assertEquals(1, heard("onStickerAdded"));
        // The shared state keeps the text colour, item 3, not the frame colour, item 6.
        assertEquals(Color.parseColor(colours[3]), SharedEditState.textColor);
        // The text sticker stands in the centre, where it now takes the tap.
        tapAt(centre, centre);
        assertEquals(1, heard("onStickerClicked"));
    }

    @Test
    public void exportLocksTheStickersAndOpensTheFinalScreenOnTheCapture() {
        tap(R.id.effect_list, 2);
        tap(R.id.options_list, 0);
        float corner = centre - drawable(activity.stickerIcons[0]).getWidth() / 2f;

        // Capture and hand-off finish within this call, since nothing idles the looper before the
        // checks.
        shadowOf(activity).clickMenuItem(R.id.action_export);

        assertEquals(FinalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(photo.getWidth(), SharedEditState.editedBitmap.getWidth());
        assertEquals(photo.getHeight(), SharedEditState.editedBitmap.getHeight());
        // No delete handle in the capture, and the locked layer lets touches through.
        assertNotEquals(Color.rgb(0xD3, 0x2F, 0x2F), SharedEditState.editedBitmap.getPixel((int) corner, (int) corner - 18));
        assertFalse(activity.findViewById(R.id.sticker_view).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, centre, centre, 0)));
    }
}
