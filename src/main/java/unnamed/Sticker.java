package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/** One sticker on a StickerView: a picture or a text placed by its matrix (sticker space to view space). */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();
    public boolean flippedHorizontally;
    public boolean flippedVertically;
    public boolean hidden;
    private int alpha = 255;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker at (0,0)-(width,height) of the canvas it is given, with its alpha. */
    protected abstract void drawContent(Canvas canvas, int alpha);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        canvas.scale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1, getWidth() / 2f, getHeight() / 2f);
        drawContent(canvas, alpha);
        canvas.restore();
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /** Where the sticker stands in view space. */
    public RectF getBound() {
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bound);
        return bound;
    }
}
