/*
 * Sends queries to a remote binder service and decodes the replies. Each query gets a request
 * parcel from obtainParcel, already headed by the interface token, adds any arguments, and passes
 * it with a transaction code to transactAndRead. The query reads one value from the returned reply
 * and then recycles that reply itself. transactAndRead recycles the request, so no caller may use
 * it afterwards.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy implements AdvertisingIdInterface, IInterface {
    public final IBinder binder;
    public final String descriptor;

    public AdvertisingIdProxy(IBinder iBinder) {
        binder = iBinder;
        descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final boolean isLimitAdTrackingEnabled(boolean z) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // The argument travels as the int 1 or 0, and any nonzero int in the reply reads as true.
        obtainParcel.writeInt(z ? 1 : 0);
        Parcel transactAndRead = transactAndRead(2, obtainParcel);
        z = transactAndRead.readInt() != 0;
        transactAndRead.recycle();
        return z;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel transactAndRead = transactAndRead(1, obtainParcel());
        String readString = transactAndRead.readString();
        transactAndRead.recycle();
        return readString;
    }

    @Override
    public final boolean isAdTrackingLimited() throws RemoteException {
        Parcel transactAndRead = transactAndRead(6, obtainParcel());
        boolean z = transactAndRead.readInt() != 0;
        transactAndRead.recycle();
        return z;
    }

    public final Parcel obtainParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(descriptor);
        return obtain;
    }

    /**
     * Runs a synchronous call (flags 0) and returns the reply parcel, which the caller then owns
     * and must recycle. The finally block recycles the request on every path, but the reply is
     * recycled here only when a RuntimeException escapes. readException rethrows an exception the
     * service wrote into the reply.
     */
    public final Parcel transactAndRead(int code, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            binder.transact(code, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
