// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the offline utils creator loaded from the module (IOfflineUtilsCreator).
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface CreatorBinder extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.ads.internal.offline.buffering.IOfflineUtilsCreator";

    OfflineUtilsImpl createOfflineUtils(IObjectWrapper context, OfflineParams params, int clientVersion) throws RemoteException;
}
