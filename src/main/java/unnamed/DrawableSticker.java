/*
 * Draws a Drawable as a sticker, sized by the drawable's intrinsic width and height.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A picture sticker (the sticker lists' images). */
public class DrawableSticker extends Sticker {
    public final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        // A drawable with no intrinsic size reports -1, so the floor of 1 keeps the sticker at
        // least one pixel wide, and likewise tall.
        return Math.max(drawable.getIntrinsicWidth(), 1);
    }

    @Override
    public int getHeight() {
        return Math.max(drawable.getIntrinsicHeight(), 1);
    }

    @Override
    protected void drawContent(Canvas canvas, int alpha) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }
}
