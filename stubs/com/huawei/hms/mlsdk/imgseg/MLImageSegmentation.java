// Stand-in for Huawei ML Kit's com.huawei.hms.mlsdk.imgseg.MLImageSegmentation (not served): one
// segmentation result, all at the size of the analysed bitmap.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    /** One byte per pixel, row by row: 1 where the subject is, 0 for background. */
    public final byte[] masks;
    /** The subject's own pixels on a transparent background. */
    public final Bitmap foreground;
    /** The subject white, the background black. */
    public final Bitmap grayscale;

    public MLImageSegmentation(byte[] masks, Bitmap foreground, Bitmap grayscale) {
        this.masks = masks;
        this.foreground = foreground;
        this.grayscale = grayscale;
    }

    public byte[] getMasks() {
        return masks;
    }

    public Bitmap getForeground() {
        return foreground;
    }

    public Bitmap getGrayscale() {
        return grayscale;
    }
}
