// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the creator reached through the client.
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface DynamiteCreator {
    Object createOfflineUtils(IObjectWrapper context, OfflineParams params, int clientVersion);
}
