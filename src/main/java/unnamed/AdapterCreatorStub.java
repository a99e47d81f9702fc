/*
 * Binder stub that decodes incoming adapter-creator transactions, reads one string argument, calls
 * the matching method on the AdapterCreatorImpl subclass and writes the result to the reply
 * parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AdapterCreatorStub extends BaseRemoteService implements AdapterCreator {
    public AdapterCreatorStub() {
        super("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
    }

    /**
     * Returns null for a null binder, the local object when the binder lives in this process, and
     * otherwise a proxy that forwards calls through the binder.
     */
    public static AdapterCreator asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface =
            binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
        return queryLocalInterface instanceof AdapterCreator
            ? (AdapterCreator) queryLocalInterface
            : new AdapterCreatorProxy(binder);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        IInterface adapter;
        boolean available;
        if (code == 1) {
            String readString = data.readString();
            adapter = ((AdapterCreatorImpl) this).createAdapter(readString);
        } else if (code == 2) {
            String readString2 = data.readString();
            available = ((AdapterCreatorImpl) this).isAdapterAvailable(readString2);
            reply.writeNoException();
            reply.writeInt(available ? 1 : 0);
            return true;
        } else {
            if (code != 3) {
                return false;
            }
            String readString3 = data.readString();
            adapter = ((AdapterCreatorImpl) this).createAlternateAdapter(readString3);
        }
        reply.writeNoException();
        ParcelUtils.writeStrongInterface(reply, adapter);
        return true;
    }
}
