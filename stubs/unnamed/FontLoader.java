// Stand-in for AndroidX core FontRequestWorker internals (package-private there)
package unnamed;

import android.graphics.Typeface;

public final class FontLoader {
    private FontLoader() {}

    /** A typeface, or the reason (non-zero) it could not be had. */
    public static final class TypefaceResult {
        public final Typeface typeface;
        public final int resultCode;

        public TypefaceResult(Typeface typeface, int resultCode) {
            this.typeface = typeface;
            this.resultCode = resultCode;
        }
    }
}
