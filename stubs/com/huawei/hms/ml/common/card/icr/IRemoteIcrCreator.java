// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): the AIDL creator interface IRemoteIcrCreator; transaction 1 makes a new delegate.
package com.huawei.hms.ml.common.card.icr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.huawei.hms.ml.common.base.RemoteCreatorProxy;

public interface IRemoteIcrCreator extends IInterface {
    IInterface newRemoteIcrDecoderDelegate() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteIcrCreator {
        public static final String DESCRIPTOR = "com.huawei.hms.ml.common.card.icr.IRemoteIcrCreator";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local creator when the binder is one, else a proxy that transacts with it. */
        public static IRemoteIcrCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteIcrCreator) {
                return (IRemoteIcrCreator) local;
            }
            RemoteCreatorProxy proxy = new RemoteCreatorProxy(binder, DESCRIPTOR);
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
            IInterface delegate = newRemoteIcrDecoderDelegate();
            reply.writeNoException();
            reply.writeStrongBinder(delegate == null ? null : delegate.asBinder());
            return true;
        }
    }
}
