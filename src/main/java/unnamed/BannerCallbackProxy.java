/*
 * Binder client proxy for the banner callback interface. Each method fills a Parcel from
 * obtainParcel and sends it through transact with its own transaction code: 1 for a loaded ad and
 * 2 for an error.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.IBinder;
import android.os.Parcel;

public final class BannerCallbackProxy extends RemoteProxy implements BannerCallback {
    public BannerCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
    }

    @Override
    public final void onAdLoaded(IObjectWrapper wrappedObject) {
        Parcel data = obtainParcel();
        // The wrapped object is written as a strong interface, so the receiver gets a binder
        // reference rather than a copied value.
        ParcelUtils.writeStrongInterface(data, wrappedObject);
        transact(1, data);
    }

    @Override
    public final void onAdError(String error) {
        Parcel data = obtainParcel();
        data.writeString(error);
        transact(2, data);
    }
}
