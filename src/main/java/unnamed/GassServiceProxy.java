package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzdtq;
import com.google.android.gms.internal.ads.zzdtr;
import com.google.android.gms.internal.ads.zzdtt;
import com.google.android.gms.internal.ads.zzdub;
import com.google.android.gms.internal.ads.zzdud;

/**
 * The descriptor and the transaction codes 1, 2 and 3 must match the remote stub.
 */
public final class GassServiceProxy extends RemoteProxy implements GassService {
  public GassServiceProxy(IBinder remote) {
    super(remote, "com.google.android.gms.gass.internal.IGassService");
  }

  @Override
  public final zzdtt requestAdInfo(zzdtr request) {
    Parcel p0 = this.obtainParcel();
    ParcelUtils.writeParcelable(p0, request);
    // The reply parcel is recycled only after the result has been read from it.
    Parcel p1 = this.transact(1, p0);
    zzdtt result = ParcelUtils.createParcelable(p1, zzdtt.CREATOR);
    p1.recycle();
    return result;
  }

  @Override
  public final void sendNotification(zzdtq notification) {
    Parcel p0 = this.obtainParcel();
    ParcelUtils.writeParcelable(p0, notification);
    // No reply value is read; only the remote exception, if any, is checked.
    this.transactAndReadExceptionReturnVoid(2, p0);
  }

  @Override
  public final zzdud generateSignals(zzdub info) {
    Parcel p0 = this.obtainParcel();
    ParcelUtils.writeParcelable(p0, info);
    Parcel p1 = this.transact(3, p0);
    zzdud result = ParcelUtils.createParcelable(p1, zzdud.CREATOR);
    p1.recycle();
    return result;
  }
}
