// Stand-in for Huawei ML Kit's com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer (not served).
// No model here: the subject is every pixel that differs clearly from the image's border colour (the
// mean of its outermost rows and columns). Pixels are read and written with getPixels/setPixels, so
// it also works where Canvas drawing does not change pixels. The work is done at the call; the
// outcome reaches the task's listeners on the main thread, as with the real SDK.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {
    /** Sum of the red, green and blue differences above which a pixel counts as subject. */
    static final int CLEAR_DIFFERENCE = 96;

    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        TaskCompletionSource<MLImageSegmentation> source = new TaskCompletionSource<>();
        try {
            source.setResult(segment(frame == null ? null : frame.readBitmap()));
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    private static MLImageSegmentation segment(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            throw new IllegalArgumentException("The frame holds no image to segment");
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        long red = 0, green = 0, blue = 0;
        int count = 0;
        for (int y = 0; y < h; y++) {
            boolean edgeRow = y == 0 || y == h - 1;
            for (int x = 0; x < w; x += (edgeRow || w == 1) ? 1 : w - 1) {
                int c = pixels[y * w + x];
                red += Color.red(c);
                green += Color.green(c);
                blue += Color.blue(c);
                count++;
            }
        }
        int borderRed = (int) (red / count);
        int borderGreen = (int) (green / count);
        int borderBlue = (int) (blue / count);

        byte[] masks = new byte[w * h];
        int[] foreground = new int[w * h];
        int[] grayscale = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int difference = Math.abs(Color.red(c) - borderRed) + Math.abs(Color.green(c) - borderGreen)
                    + Math.abs(Color.blue(c) - borderBlue);
            boolean subject = difference > CLEAR_DIFFERENCE;
            masks[i] = (byte) (subject ? 1 : 0);
            foreground[i] = subject ? c : Color.TRANSPARENT;
            grayscale[i] = subject ? Color.WHITE : Color.BLACK;
        }
        return new MLImageSegmentation(masks, bitmapOf(foreground, w, h), bitmapOf(grayscale, w, h));
    }

    private static Bitmap bitmapOf(int[] pixels, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
