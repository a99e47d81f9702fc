/*
 * Keeps bitmaps keyed by Integer in a ConcurrentHashMap, which rejects null keys and values.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BitmapCache {
    public Map<Integer, Bitmap> bitmaps;

    public BitmapCache()
    {
        this.bitmaps = new ConcurrentHashMap();
    }
}
