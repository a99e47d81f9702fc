package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Load action that forwards bitmap results and failures to an {@link ImageCallback}. */
public final class ImageTarget extends BaseTarget<ImageCallback> {

  public ImageTarget(ImageLoader loader, ImageCallback callback, ImageOptions options,
      int cachePolicy, int loadPolicy, Drawable errorDrawable, String key, Object tag, int errorResId) {
    // errorResId, the error drawable, the key and the tag reach the base class; noFade is false.
    super(loader, callback, options, cachePolicy, loadPolicy, errorResId, errorDrawable, key, tag, false);
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadCallback loadCallback) {
    // A null callback means the bitmap result is dropped without error.
    ImageCallback callback = getCallback();

    if (callback != null) {
      callback.onBitmapLoaded(bitmap, loadCallback);

      // This check runs after the callback returns, so a callback that recycles the bitmap it was
      // handed fails here.
      if (bitmap.isRecycled()) {
        throw new IllegalStateException("Target callback must not recycle bitmap!");
      }
    }
  }

  @Override
  public void onBitmapFailed(Exception e) {
    ImageCallback callback = getCallback();
    if (callback != null) {
      // A non-zero errorResId takes precedence over errorDrawable. The resource is resolved
      // through the loader's context only when a failure arrives.
      callback.onBitmapFailed(e, errorResId != 0
          ? loader.context.getResources().getDrawable(errorResId) : errorDrawable);
    }
  }
}
