/*
 * Base class for layer items. Subclasses give a size and draw their content in a box from (0, 0)
 * to that size, and one Matrix maps that box onto the layer. draw, getCorners and contains all use
 * the same matrix, so what is drawn, outlined and hit-tested stays aligned, while the flip flag
 * mirrors only the drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Something the sticker layer holds and draws: its content, placed on the layer by a matrix, and
 * mirrored when flipped.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private boolean flipped;

    public abstract int getWidth();

    public abstract int getHeight();

    protected abstract void drawContent(Canvas canvas);

    /**
     * Returns the live matrix, not a copy; StickerView edits it in place.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public void flip() {
        flipped = !flipped;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            // Mirrors across the content's vertical centre line, inside the box, so a flip does
            // not move the sticker.
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * The corners on the layer, as x, y pairs: top left, top right, bottom right, bottom left.
     */
    public float[] getCorners() {
        // A 100x50 sticker translated by (150, 125) gives 150,125, 250,125, 250,175, 150,175.
        float[] corners = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into the content box, which works for any rotation or scale; the box
        // edges count as inside.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
