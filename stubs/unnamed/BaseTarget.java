// Stand-in for Picasso internals (Action and its collaborators are package-private in Picasso): Action, holding its callback weakly with the request's policies.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import java.lang.ref.WeakReference;

public abstract class BaseTarget<T> {
    public final ImageLoader loader;
    public final WeakReference<T> callback;
    public final ImageOptions options;
    public final int cachePolicy;
    public final int loadPolicy;
    public final int errorResId;
    public final Drawable errorDrawable;
    public final String key;
    public final Object tag;
    public final boolean noFade;

    public BaseTarget(ImageLoader loader, T callback, ImageOptions options, int cachePolicy, int loadPolicy,
            int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
        this.loader = loader;
        // Unlike Picasso, there is no reference queue, so a collected callback shows only as null
        // from getCallback.
        this.callback = callback == null ? null : new WeakReference<>(callback);
        this.options = options;
        this.cachePolicy = cachePolicy;
        this.loadPolicy = loadPolicy;
        this.errorResId = errorResId;
        this.errorDrawable = errorDrawable;
        this.key = key;
        this.tag = tag;
        this.noFade = noFade;
    }

    /** The callback, or null once it has been collected. */
    public T getCallback() {
        return callback == null ? null : callback.get();
    }

    public abstract void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadCallback from);

    public abstract void onBitmapFailed(Exception e);
}
