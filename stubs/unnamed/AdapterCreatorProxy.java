// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): binder proxy of the adapter creator (codes 1, 2 and 3 as AdapterCreatorStub reads them).
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class AdapterCreatorProxy extends RemoteProxy implements AdapterCreator {
    public AdapterCreatorProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
    }

    private IInterface call(int code, String className) {
        Parcel data = obtainParcel();
        data.writeString(className);
        Parcel reply = transact(code, data);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder == null ? null : () -> binder;
    }

    @Override
    public IInterface createAdapter(String className) {
        return call(1, className);
    }

    @Override
    public boolean isAdapterAvailable(String className) {
        Parcel data = obtainParcel();
        data.writeString(className);
        Parcel reply = transact(2, data);
        boolean available = reply.readInt() != 0;
        reply.recycle();
        return available;
    }

    @Override
    public IInterface createAlternateAdapter(String className) {
        return call(3, className);
    }
}
