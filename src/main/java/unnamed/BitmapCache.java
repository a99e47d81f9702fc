package unnamed;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BitmapCache {
    public Map<Integer, Bitmap> bitmaps;

    public BitmapCache()
    {
        this.bitmaps = new ConcurrentHashMap();
        new AtomicInteger(0);
    }
}
