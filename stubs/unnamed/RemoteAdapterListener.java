// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the remote listener told whether the adapter loaded.
package unnamed;

import android.os.RemoteException;

public interface RemoteAdapterListener {
    void onSuccess() throws RemoteException;

    void onFailure(String message) throws RemoteException;
}
