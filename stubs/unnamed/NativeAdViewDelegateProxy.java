// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): binder proxy of INativeAdViewDelegate.
package unnamed;

import android.os.IBinder;

public class NativeAdViewDelegateProxy extends RemoteProxy implements NativeAdViewDelegate {
    public NativeAdViewDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }
}
