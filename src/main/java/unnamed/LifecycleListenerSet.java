/*
 * Fans out lifecycle events to a weakly held set of request targets.
 */
package unnamed;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** A lifecycle listener that forwards lifecycle methods to each tracked observer in the set. */
public final class LifecycleListenerSet implements LifecycleListener {

    /**
     * Backed by a WeakHashMap, so a target drops out once nothing else references it, without
     * explicit removal.
     */
    public final Set<Target<?>> trackedRequests = Collections.newSetFromMap(
            new WeakHashMap<Target<?>, Boolean>());

    @Override
    public void onDestroy() {
        // Iterating a snapshot copy lets a target change the set during its callback without a
        // ConcurrentModificationException.
        for (Target<?> observer : Util.getSnapshot(trackedRequests)) {
            observer.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (Target<?> observer : Util.getSnapshot(trackedRequests)) {
            observer.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> observer : Util.getSnapshot(trackedRequests)) {
            observer.onStop();
        }
    }
}
