// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): the AIDL creator interface IRemoteIcrCreator; its proxy asks the remote creator for a new delegate.
package com.huawei.hms.ml.common.card.icr;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.huawei.hms.ml.common.base.RemoteCreatorProxy;

public interface IRemoteIcrCreator extends IInterface {
    IInterface newRemoteIcrDecoderDelegate() throws RemoteException;

    abstract class Stub {
        /** A proxy that transacts with the remote creator. */
        public static IRemoteIcrCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // This always builds a proxy, while generated AIDL first returns any
            // queryLocalInterface match.
            RemoteCreatorProxy proxy = new RemoteCreatorProxy(binder, "com.huawei.hms.ml.common.card.icr.IRemoteIcrCreator");
            return new IRemoteIcrCreator() {
                @Override
                public IInterface newRemoteIcrDecoderDelegate() throws RemoteException {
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
