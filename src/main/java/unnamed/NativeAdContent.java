package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * Binder interface exposing the assets, click handling and view tracking of one native ad.
 */
public interface NativeAdContent extends IInterface {
    List getImages();

    String getHeadline();

    String getBody();

    String getCallToAction();

    NativeAdImage getAdImage();

    void handleClick(WrappedObject wrappedObject);

    String getAdvertiser();

    Bundle getExtras();

    boolean hasVideoContent();

    WrappedObject getMediaContent();

    WrappedObject getAdChoicesInfo();

    WrappedObject getNativeAdWrapper();

    void trackView(WrappedObject wrappedObject);

    void untrackView(WrappedObject wrappedObject);

    /**
     * Takes three wrapped objects in one call.
     */
    void trackViews(WrappedObject wrappedObject, WrappedObject wrappedObject1, WrappedObject wrappedObject2);

    boolean hasOverrideClickHandling();

    AdVideoController getVideoController();

    NativeAdIcon getIcon();

    void destroy();
}
