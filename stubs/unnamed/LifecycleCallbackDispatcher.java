// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): hands one stored activity event to the lifecycle callbacks.
package unnamed;

import android.app.Application;

public interface LifecycleCallbackDispatcher {
    void dispatchDestroyed(Application.ActivityLifecycleCallbacks callbacks);
}
