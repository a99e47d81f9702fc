// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the advertising-id service interface.
package unnamed;

import android.os.RemoteException;

public interface AdvertisingIdInterface {
    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled(boolean defaultValue) throws RemoteException;

    boolean isAdTrackingLimited() throws RemoteException;
}
