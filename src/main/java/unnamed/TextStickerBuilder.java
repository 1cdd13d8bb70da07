/*
 * Collects text, colour, size and typeface in one TextPaint, and build renders the text once into
 * a bitmap just big enough for it, wrapped as a DrawableSticker. The setters return the builder
 * for chaining and can be called in any order before build. Each build makes a new bitmap from the
 * settings at that moment.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Builds a sticker that shows a line of text in a colour, size and typeface.
 */
public class TextStickerBuilder {

    private final Context context;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TextStickerBuilder(Context context) {
        this.context = context;
    }

    public TextStickerBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public TextStickerBuilder setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    /**
     * The size is in sp.
     */
    public TextStickerBuilder setTextSize(float size) {
        // For example, 20 sp at a scaled density of 2 gives 40 px.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics()));
        return this;
    }

    /**
     * Null keeps the default typeface.
     */
    public TextStickerBuilder setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    public Sticker build() {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // An empty text still gives a sticker of one pixel's width.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        // Height is descent minus ascent, and ascent is negative, so an ascent of -40 and a
        // descent of 10 give 50 px.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // A baseline at -ascent puts the tallest glyphs at the top edge: with an ascent of -40 the
        // baseline is at y 40.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return new DrawableSticker(new BitmapDrawable(context.getResources(), bitmap));
    }
}
