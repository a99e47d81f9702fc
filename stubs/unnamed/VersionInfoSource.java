// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): a source of version info.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public interface VersionInfoSource {
    AppVersionInfo getInfo(Context context) throws PackageManager.NameNotFoundException;

    AppVersionInfo getDefault();
}
