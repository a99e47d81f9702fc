// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): the shared body of the remote creator proxies (transaction 1 returns the delegate binder).
package com.huawei.hms.ml.common.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteCreatorProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public RemoteCreatorProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Asks the remote creator for a new delegate; null when it gives none. */
    public IInterface newDelegate() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            remote.transact(1, data, reply, 0);
            reply.readException();
            IBinder binder = reply.readStrongBinder();
            return binder == null ? null : () -> binder;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
