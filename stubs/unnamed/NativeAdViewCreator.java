// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the dynamite creator of native ad view delegates.
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface NativeAdViewCreator {
    IBinder newNativeAdViewDelegate(IObjectWrapper context, IObjectWrapper view, IObjectWrapper overlay, int clientVersion) throws RemoteException;
}
