// Stand-in for Picasso internals (Action and its collaborators are package-private in Picasso): Target, which gets the bitmap or the failure.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageCallback {
    void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadCallback from);

    void onBitmapFailed(Exception e, Drawable errorDrawable);
}
