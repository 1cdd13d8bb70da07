/*
 * Shows a picture that starts scaled to fit the view and centred, then lets a pinch zoom it about
 * the fingers' midpoint and a single finger pan it. One Matrix holds the whole placement.
 * onSizeChanged resets it to the fitted state, the ScaleGestureDetector's callback post-multiplies
 * scale steps onto it, and onTouchEvent post-multiplies translations; each change is pushed with
 * setImageMatrix. lastX and lastY carry the previous touch position between events, so each move
 * adds only the step since the last one.
 */
package bhg.apps.sv.photolabpic.extras;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture starts fitted to the view; two fingers zoom it and one finger moves it.
 */
public class ZoomableImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with the image matrix exactly as given; any
        // other scale type would override the matrix set below.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each callback's factor is relative to the previous callback, so post-multiplying
                // compounds them: factors 1.1 then 1.2 give 1.32 overall.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Replaces any zoom and pan with the fitted placement: a 1000x500 image in a 400x400
            // view scales by 0.4 to 400x200 and sits 100 px down.
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, and returning true below keeps the whole gesture
        // coming to this view.
        scaleDetector.onTouchEvent(event);
        int pointer = 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Goes on from the finger that stays down.
                pointer = event.getActionIndex() == 0 ? 1 : 0;
                break;
        }
        // These are read on every action so the next move measures from where a finger now is.
        // After a finger lifts, index 1 is read when the lifting one is index 0, so the pan does
        // not jump to the lifted finger's spot.
        lastX = event.getX(pointer);
        lastY = event.getY(pointer);
        return true;
    }
}
