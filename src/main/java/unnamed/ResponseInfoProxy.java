/*
 * Client side of a binder interface for ad response details. Each getter sends an empty request
 * parcel under a method code and reads the reply: 1 gives the response id, 2 the mediation adapter
 * class name and 3 the adapter response list.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzvr;

import java.util.ArrayList;
import java.util.List;

public final class ResponseInfoProxy extends RemoteProxy implements ResponseDetails {
    public ResponseInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IResponseInfo");
    }

    @Override
    public final String getResponseId() {
        // The reply is read before it is recycled, since a recycled parcel must not be read.
        Parcel transact = transact(1, obtainParcel());
        String readString = transact.readString();
        transact.recycle();
        return readString;
    }

    @Override
    public final List<zzvr> getAdapterResponses() {
        Parcel transact = transact(3, obtainParcel());
        // createTypedArrayList yields null if a null list was written.
        ArrayList createTypedArrayList = transact.createTypedArrayList(zzvr.CREATOR);
        transact.recycle();
        return createTypedArrayList;
    }

    @Override
    public final String getMediationAdapterClassName() {
        Parcel transact = transact(2, obtainParcel());
        String readString = transact.readString();
        transact.recycle();
        return readString;
    }
}
