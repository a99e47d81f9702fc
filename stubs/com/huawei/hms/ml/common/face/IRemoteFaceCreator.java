// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): the AIDL creator interface IRemoteFaceCreator; transaction 1 makes a new delegate.
package com.huawei.hms.ml.common.face;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.huawei.hms.ml.common.base.RemoteCreatorProxy;

public interface IRemoteFaceCreator extends IInterface {
    IInterface newRemoteFaceDetectorDelegate() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteFaceCreator {
        public static final String DESCRIPTOR = "com.huawei.hms.ml.common.face.IRemoteFaceCreator";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local creator when the binder is one, else a proxy that transacts with it. */
        public static IRemoteFaceCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteFaceCreator) {
                return (IRemoteFaceCreator) local;
            }
            RemoteCreatorProxy proxy = new RemoteCreatorProxy(binder, DESCRIPTOR);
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

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            IInterface delegate = newRemoteFaceDetectorDelegate();
            reply.writeNoException();
            reply.writeStrongBinder(delegate == null ? null : delegate.asBinder());
            return true;
        }
    }
}
