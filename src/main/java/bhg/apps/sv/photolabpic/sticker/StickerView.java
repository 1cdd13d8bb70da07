/*
 * Keeps an ordered list of stickers, draws them in order with the current one outlined, and turns
 * touch sequences into edits of the current sticker's matrix. On ACTION_DOWN, onDown decides
 * whether the gesture is a handle press or a hit on a sticker, and mode then steers later events.
 * DRAG moves the matrix by each step, a second finger switches to ZOOM, which rescales from a
 * saved matrix, and lifting ends the gesture, with an unmoved drag counted as a tap. The
 * StickerListener is called directly on each finished action, so it needs setting before stickers
 * are added or touched.
 */
package bhg.apps.sv.photolabpic.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import bhg.apps.sv.photolabpic.R;

import unnamed.Sticker;

/**
 * The sticker layer over the photo. A tap makes a sticker the current one, which shows a border
 * with a delete handle at its top left corner and a flip handle at its top right; one finger drags
 * it, two fingers zoom it, and a second tap within the double tap time is a double tap. Touches
 * off the stickers pass on to the views below. Locked, it ignores touches and draws only the
 * stickers.
 */
public class StickerView extends View {

    /**
     * The position that addSticker centres a sticker at.
     */
    public static final int CENTER = 1;

    public interface StickerListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private enum Mode {NONE, DRAG, ZOOM}

    /**
     * This is the drawing order: the last sticker is drawn on top and is the first one onDown
     * tests.
     */
    private final List<Sticker> stickers = new ArrayList<Sticker>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap deleteIcon, flipIcon;
    /**
     * Holds the current sticker's matrix from when the second finger went down; each zoom step
     * starts again from it.
     */
    private final Matrix zoomStartMatrix = new Matrix();
    private final int touchSlop;
    private StickerListener listener;
    /**
     * lastTapped is the sticker of the previous single tap, kept for double tap detection and set
     * to null after a double tap.
     */
    private Sticker current, lastTapped;
    /**
     * moved turns true once a drag has gone past touchSlop from its down point, and it stays true
     * for the rest of that gesture.
     */
    private boolean locked, moved;
    private Mode mode = Mode.NONE;
    /**
     * downX and downY are the drag's start, lastX and lastY are the previous event's first-pointer
     * position, and zoomStartDistance is the finger spacing when the zoom began.
     */
    private float downX, downY, lastX, lastY, zoomStartDistance;
    private long lastTapTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_flip);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        // Redraws so the border and handles vanish or come back with the lock.
        invalidate();
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, CENTER);
    }

    /**
     * The sticker becomes the current one. At CENTER it is centred, elsewhere it stays at the top
     * left.
     */
    public void addSticker(Sticker sticker, int position) {
        if (position == CENTER) {
            // Replaces any earlier matrix with a plain translation: a 100x50 sticker in a 400x300
            // view goes to (150, 125).
            sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f,
                    (getHeight() - sticker.getHeight()) / 2f);
        }
        stickers.add(sticker);
        current = sticker;
        invalidate();
        listener.onStickerAdded(sticker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // When locked, or with nothing chosen, only the stickers are drawn.
        if (locked || current == null) {
            return;
        }
        float[] c = current.getCorners();
        // Draws the four edges from the mapped corners. The modulo sends the last edge, from
        // bottom left, back to the top left corner, so rotated or scaled stickers get a matching
        // outline.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
        }
        // Each icon is centred on its corner, which is the same rectangle that onHandle tests.
        canvas.drawBitmap(deleteIcon, c[0] - deleteIcon.getWidth() / 2f, c[1] - deleteIcon.getHeight() / 2f, null);
        canvas.drawBitmap(flipIcon, c[2] - flipIcon.getWidth() / 2f, c[3] - flipIcon.getHeight() / 2f, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the view gets none of the gesture's later events,
        // so the touch goes to the views below.
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down on no sticker and no handle is refused so that it passes through.
                if (!onDown(x, y)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a drag becomes a zoom, and only on the second finger; a third finger
                // changes nothing.
                if (mode == Mode.DRAG && event.getPointerCount() == 2) {
                    mode = Mode.ZOOM;
                    zoomStartDistance = distance(event);
                    zoomStartMatrix.set(current.getMatrix());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.DRAG) {
                    // Distance is measured from the down point, not per step, so slow creeping
                    // still counts: with a slop of 8, reaching (6, 6) from the start gives about
                    // 8.49 and marks the drag as moved.
                    moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                    // Moves by the step since the previous event, not from the start.
                    current.getMatrix().postTranslate(x - lastX, y - lastY);
                } else if (mode == Mode.ZOOM && event.getPointerCount() >= 2) {
                    // The scale is total, not stepwise. Fingers that started 100 px apart and are
                    // now 150 apart give 1.5, applied to the saved matrix about the fingers'
                    // midpoint, so rounding does not build up over many moves.
                    float scale = distance(event) / zoomStartDistance;
                    current.getMatrix().set(zoomStartMatrix);
                    current.getMatrix().postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                }
                // Redraws on every move, including moves in no mode.
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == Mode.ZOOM) {
                    // The gesture ends with the zoom; the finger left down moves nothing.
                    mode = Mode.NONE;
                    listener.onStickerZoomFinished(current);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a drag that never passed the slop is a tap; a drag that did is reported as
                // finished. A zoomed gesture reaches here in NONE and reports nothing.
                if (mode == Mode.DRAG && moved) {
                    listener.onStickerDragFinished(current);
                } else if (mode == Mode.DRAG) {
                    onTap(event.getEventTime());
                }
                mode = Mode.NONE;
                break;
        }
        // Taken from the first pointer on every action, so the first move after a down steps from
        // the down point.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * A touch on a handle of the current sticker acts on it; otherwise the top sticker under the
     * touch becomes the current one and a drag starts. False when the touch is on no sticker.
     */
    private boolean onDown(float x, float y) {
        if (current != null) {
            float[] c = current.getCorners();
            // Handles are tested first because half of each icon lies outside the sticker, and a
            // handle press must win over any sticker under it.
            if (onHandle(deleteIcon, c[0], c[1], x, y)) {
                Sticker deleted = current;
                stickers.remove(deleted);
                // With no current sticker the mode stays NONE, so the rest of this gesture does
                // nothing.
                current = null;
                invalidate();
                listener.onStickerDeleted(deleted);
                return true;
            }
            if (onHandle(flipIcon, c[2], c[3], x, y)) {
                // Flipping mirrors the drawing only; the matrix, the corners and the handle
                // positions stay as they were.
                current.flip();
                invalidate();
                listener.onStickerFlipped(current);
                return true;
            }
        }
        // Clearing first means a down on empty space also deselects, and the redraw below removes
        // the border.
        current = null;
        // Searches from the top of the drawing order and stops at the first hit, so among
        // overlapping stickers the visible one is taken.
        for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
            if (stickers.get(i).contains(x, y)) {
                current = stickers.get(i);
            }
        }
        invalidate();
        if (current == null) {
            return false;
        }
        mode = Mode.DRAG;
        moved = false;
        downX = x;
        downY = y;
        return true;
    }

    private void onTap(long time) {
        // Every tap is reported as a click, including the second tap of a pair.
        listener.onStickerClicked(current);
        // A second tap counts only on the same sticker within the platform's double tap timeout,
        // measured between event times.
        boolean doubleTap = current == lastTapped && time - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
        // Clearing after a double tap makes a third quick tap a single tap again rather than a
        // second double tap.
        lastTapped = doubleTap ? null : current;
        lastTapTime = time;
        if (doubleTap) {
            listener.onStickerDoubleTapped(current);
        }
    }

    private static boolean onHandle(Bitmap icon, float centerX, float centerY, float x, float y) {
        // True inside the icon-sized rectangle centred on the corner, edges included; the test
        // ignores the sticker's rotation.
        return Math.abs(x - centerX) <= icon.getWidth() / 2f && Math.abs(y - centerY) <= icon.getHeight() / 2f;
    }

    private static float distance(MotionEvent event) {
        // Spacing of the first two pointers; both callers run only when at least two pointers are
        // down.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
