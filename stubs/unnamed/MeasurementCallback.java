// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement-sdk is not served): gets the user properties a query found.
package unnamed;

import android.os.Bundle;

public interface MeasurementCallback {
    void onUserProperties(Bundle properties);
}
