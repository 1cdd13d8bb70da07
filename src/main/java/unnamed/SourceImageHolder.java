/*
 * A static field that hands a bitmap from one screen to the next.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The photo picked on the start screen, read by PhotoSetActivity when it opens.
 */
public class SourceImageHolder {
    public static Bitmap sourceBitmap;
}
