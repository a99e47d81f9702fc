// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the client that binds a native ad view and its overlay.
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface NativeAdBinder {
    Object bindViews(IObjectWrapper view, IObjectWrapper overlay);
}
