// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the mediation adapter creator interface (IAdapterCreator).
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdapterCreator extends IInterface {
    IInterface createAdapter(String className) throws RemoteException;

    boolean isAdapterAvailable(String className) throws RemoteException;

    IInterface createAlternateAdapter(String className) throws RemoteException;
}
