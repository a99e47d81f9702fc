package unnamed;

import android.graphics.Bitmap;

/** Turns a picture into a new one (the paint layer's merge, FilterController.filter). */
public interface BitmapFilter {
    /**
     * The returned bitmap, not the argument, holds the result.
     */
    Bitmap apply(Bitmap bitmap);
}
