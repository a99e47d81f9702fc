// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the GASS (ad attestation) service interface.
package unnamed;

import android.os.IInterface;
import com.google.android.gms.internal.ads.zzdtq;
import com.google.android.gms.internal.ads.zzdtr;
import com.google.android.gms.internal.ads.zzdtt;
import com.google.android.gms.internal.ads.zzdub;
import com.google.android.gms.internal.ads.zzdud;

public interface GassService extends IInterface {
    zzdtt requestAdInfo(zzdtr request);

    void sendNotification(zzdtq notification);

    zzdud generateSignals(zzdub info);
}
