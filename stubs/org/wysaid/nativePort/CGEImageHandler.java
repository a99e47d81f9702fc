// Stand-in for org.wysaid gpuimage-plus' CGEImageHandler (a native GL filter engine, not served and not
// runnable on the JVM): every rule string renders as the identity, so the result is a copy of the input.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGEImageHandler {
    private Bitmap image;

    /** Takes the picture the rules apply to; false when there is none. */
    public boolean initWithBitmap(Bitmap bitmap) {
        image = bitmap;
        return bitmap != null;
    }

    /** Any rule ("@adjust ...", "@blur ...", "#unpack @style sketch 0.9", "") leaves the picture as it is here. */
    public void setFilterWithConfig(String config) {
    }

    /** Blends the rule's result with the original; with the identity both are the same picture. */
    public void setFilterIntensity(float intensity) {
    }

    public void processFilters() {
    }

    /** A new bitmap holding the rendered picture: a copy of the input, or null before initWithBitmap. */
    public Bitmap getResultBitmap() {
        return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Frees the handler (the native engine's GL textures and buffers); here it only lets the picture go. */
    public void release() {
        image = null;
    }
}
