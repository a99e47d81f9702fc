// Stand-in for Google Mobile Ads' AdSize: an adaptive banner of the given width.
package unnamed;

import android.content.Context;

public final class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getAdaptiveSize(Context context, int width) {
        // The height is fixed at 50 here; the real adaptive size sets it from the width and
        // device.
        return new AdSize(width, 50);
    }
}
