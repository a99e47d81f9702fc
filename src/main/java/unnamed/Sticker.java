package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One item a StickerView shows over the photo: its own content (width x height) placed by matrix,
 * which maps the content's coordinates to the view's.
 */
public abstract class Sticker {
    /**
     * Final: StickerView edits its values in place (set, postTranslate) rather than replacing it.
     */
    public final Matrix matrix = new Matrix();
    public boolean flippedHorizontally;
    public boolean flippedVertically;
    /** A hidden sticker is left out when the view draws. */
    public boolean hidden;
    /**
     * Stored as given, with no clamping. Callers keep it within 0..255.
     */
    private int alpha = 255;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content at its own coordinates (0,0 - width,height) with the given alpha. */
    protected abstract void drawContent(Canvas canvas, int alpha);

    /** 0 (clear) to 255 (opaque). */
    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // Flips about the content's centre, inside the matrix, so a flipped sticker keeps its
        // place. With width 100, x=0 maps to x=100.
        canvas.scale(flippedHorizontally ? -1f : 1f, flippedVertically ? -1f : 1f, getWidth() / 2f, getHeight() / 2f);
        drawContent(canvas, alpha);
        canvas.restore();
    }

    /** The view point (x, y) in the content's own coordinates. */
    public float[] toContent(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that can't be inverted (zero scale) leaves the inverse as identity, so the view
        // point comes back unchanged.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    public boolean contains(float x, float y) {
        float[] point = toContent(x, y);
        // Edges count as inside. The flip is ignored because it maps the content box onto itself.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }

    /** Where the content's point (x, y) lies in the view. */
    public float[] toView(float x, float y) {
        float[] point = {x, y};
        matrix.mapPoints(point);
        return point;
    }
}
