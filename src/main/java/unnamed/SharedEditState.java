/*
 * Static fields that carry edit values between screens; textColor starts black and frameColor
 * starts at 0, which is transparent.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Edit values shared between the editor and the final screen.
 */
public class SharedEditState {
    public static String text;
    public static int textColor = Color.BLACK;
    public static int frameColor;
    public static Bitmap editedBitmap;
}
