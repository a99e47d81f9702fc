// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the local native ad view delegate used when no module is there; it has no binder.
package unnamed;

import android.os.IBinder;

public class NativeAdViewFallbackDelegate implements NativeAdViewDelegate {
    @Override
    public IBinder asBinder() {
        return null;
    }
}
