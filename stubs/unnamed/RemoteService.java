// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): a remote service that names itself.
package unnamed;

import android.os.RemoteException;

public interface RemoteService {
    String getIdentifier() throws RemoteException;
}
