// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): the AIDL creator interface IRemoteFaceCreator; its proxy asks the remote creator for a new delegate.
package com.huawei.hms.ml.common.face;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.huawei.hms.ml.common.base.RemoteCreatorProxy;

public interface IRemoteFaceCreator extends IInterface {
    IInterface newRemoteFaceDetectorDelegate() throws RemoteException;

    abstract class Stub {
        /** A proxy that transacts with the remote creator. */
        public static IRemoteFaceCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // This always builds a proxy, while generated AIDL first returns any
            // queryLocalInterface match.
            RemoteCreatorProxy proxy = new RemoteCreatorProxy(binder, "com.huawei.hms.ml.common.face.IRemoteFaceCreator");
            return new IRemoteFaceCreator() {
                @Override
                public IInterface newRemoteFaceDetectorDelegate() throws RemoteException {
                    return proxy.newDelegate();
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
