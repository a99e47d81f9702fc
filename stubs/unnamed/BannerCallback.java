// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the RTB banner callback interface.
package unnamed;

import android.os.IInterface;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface BannerCallback extends IInterface {
    void onAdLoaded(IObjectWrapper view);

    void onAdError(String error);
}
