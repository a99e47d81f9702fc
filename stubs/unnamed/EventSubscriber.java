// Stand-in for Firebase / datatransport internals (not served): Subscriber of the components event bus.
package unnamed;

import java.util.concurrent.Executor;

public interface EventSubscriber {
    <T> void subscribe(Class<T> type, Executor executor, EventCallback<? super T> callback);
}
