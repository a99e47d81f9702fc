/*
 * Client-side binder proxy for the remote service whose descriptor string goes to the superclass.
 * Each method writes its parcelable argument into a request parcel and sends it with a fixed
 * transaction code: 1, 2 or 3. The two calls that return data read a parcelable back from the
 * reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzdtq;
import com.google.android.gms.internal.ads.zzdtr;
import com.google.android.gms.internal.ads.zzdtt;
import com.google.android.gms.internal.ads.zzdub;
import com.google.android.gms.internal.ads.zzdud;

public final class GassServiceProxy extends RemoteProxy implements GassService {
  public GassServiceProxy(IBinder remote) {
    super(remote, "com.google.android.gms.gass.internal.IGassService");
  }

  @Override
  public final zzdtt requestAdInfo(zzdtr request) {
    Parcel data = this.obtainParcel();
    ParcelUtils.writeParcelable(data, request);
    Parcel reply = this.transact(1, data);
    zzdtt result = ParcelUtils.createParcelable(reply, zzdtt.CREATOR);
    // The reply is recycled only after the result has been read out of it.
    reply.recycle();
    return result;
  }

  @Override
  public final void sendNotification(zzdtq notification) {
    Parcel data = this.obtainParcel();
    ParcelUtils.writeParcelable(data, notification);
    // Uses the void transact helper, so no reply parcel is handled here.
    this.transactAndReadExceptionReturnVoid(2, data);
  }

  @Override
  public final zzdud generateSignals(zzdub info) {
    Parcel data = this.obtainParcel();
    ParcelUtils.writeParcelable(data, info);
    Parcel reply = this.transact(3, data);
    zzdud result = ParcelUtils.createParcelable(reply, zzdud.CREATOR);
    reply.recycle();
    return result;
  }
}
