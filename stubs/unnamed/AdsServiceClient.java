// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the ads service client that is initialized with the app's context and key.
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdsServiceClient {
    void initialize(IObjectWrapper context, String appKey, String packageName);
}
