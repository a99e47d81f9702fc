// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): the AIDL creator interface IRemoteLabelCreator; its proxy asks the remote creator for a new delegate.
package com.huawei.hms.ml.common.label;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.huawei.hms.ml.common.base.RemoteCreatorProxy;

public interface IRemoteLabelCreator extends IInterface {
    IInterface newRemoteImageLabelerDelegate() throws RemoteException;

    abstract class Stub {
        /** A proxy that transacts with the remote creator. */
        public static IRemoteLabelCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            RemoteCreatorProxy proxy = new RemoteCreatorProxy(binder, "com.huawei.hms.ml.common.label.IRemoteLabelCreator");
            return new IRemoteLabelCreator() {
                @Override
                public IInterface newRemoteImageLabelerDelegate() throws RemoteException {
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
