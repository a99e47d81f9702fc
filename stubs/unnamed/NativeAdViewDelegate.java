// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): NativeAdViewDelegate as the copies name it; no members are called.
package unnamed;

import android.os.IInterface;

public interface NativeAdViewDelegate extends IInterface {
}
