package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** A lifecycle listener that forwards lifecycle methods to each tracked observer in the set. */
public final class LifecycleListenerSet implements LifecycleListener {

    /**
     * WeakHashMap keys let an observer drop out once nothing else holds it strongly. WeakHashMap
     * is not synchronized.
     */
    public final Set<LifecycleObserver<?>> trackedRequests = Collections.newSetFromMap(
            new WeakHashMap<LifecycleObserver<?>, Boolean>());

    @Override
    public void onDestroy() {
        // Each callback walks CollectionUtil.snapshot of the set rather than the live set.
        for (LifecycleObserver<?> observer : CollectionUtil.snapshot(trackedRequests)) {
            observer.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (LifecycleObserver<?> observer : CollectionUtil.snapshot(trackedRequests)) {
            observer.onStart();
        }
    }

    @Override
    public void onStop() {
        for (LifecycleObserver<?> observer : CollectionUtil.snapshot(trackedRequests)) {
            observer.onStop();
        }
    }
}
