/*
 * Binder interface for a native ad's content: text fields, images, icon, media and AdChoices
 * wrappers, click and view-tracking hooks, video controller access and destroy.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface NativeAdContent extends IInterface {
    List getImages();

    String getHeadline();

    String getBody();

    String getCallToAction();

    NativeAdImage getAdImage();

    /**
     * Objects that cross the binder are passed as IObjectWrapper rather than as raw references.
     */
    void handleClick(IObjectWrapper wrappedObject);

    String getAdvertiser();

    Bundle getExtras();

    boolean hasVideoContent();

    IObjectWrapper getMediaContent();

    IObjectWrapper getAdChoicesInfo();

    IObjectWrapper getNativeAdWrapper();

    void trackView(IObjectWrapper wrappedObject);

    void untrackView(IObjectWrapper wrappedObject);

    /**
     * Takes three wrapped objects in one call.
     */
    void trackViews(IObjectWrapper wrappedObject, IObjectWrapper wrappedObject1, IObjectWrapper wrappedObject2);

    boolean hasOverrideClickHandling();

    AdVideoController getVideoController();

    NativeAdIcon getIcon();

    void destroy();
}
