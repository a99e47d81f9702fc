// Stand-in for Guava internals as shaded into Google Play services (not served in that form): ListenableFuture.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ObservableFuture<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
