// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): the AIDL creator interface IRemoteImageSegmentationCreator; transaction 1 makes a new delegate.
package com.huawei.hms.ml.common.imgseg;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.huawei.hms.ml.common.base.RemoteCreatorProxy;

public interface IRemoteImageSegmentationCreator extends IInterface {
    IInterface newRemoteImageSegmentationDecoderDelegate() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteImageSegmentationCreator {
        public static final String DESCRIPTOR = "com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationCreator";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local creator when the binder is one, else a proxy that transacts with it. */
        public static IRemoteImageSegmentationCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteImageSegmentationCreator) {
                return (IRemoteImageSegmentationCreator) local;
            }
            RemoteCreatorProxy proxy = new RemoteCreatorProxy(binder, DESCRIPTOR);
            return new IRemoteImageSegmentationCreator() {
                @Override
                public IInterface newRemoteImageSegmentationDecoderDelegate() throws RemoteException {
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
            IInterface delegate = newRemoteImageSegmentationDecoderDelegate();
            reply.writeNoException();
            reply.writeStrongBinder(delegate == null ? null : delegate.asBinder());
            return true;
        }
    }
}
