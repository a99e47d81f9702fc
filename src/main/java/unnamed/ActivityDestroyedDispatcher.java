/*
 * Holds one activity and, when given an ActivityLifecycleCallbacks object, calls its
 * onActivityDestroyed with that activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public final class ActivityDestroyedDispatcher implements LifecycleCallbackDispatcher {
    public final Activity activity;

    public ActivityDestroyedDispatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchDestroyed(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityDestroyed(this.activity);
    }
}
