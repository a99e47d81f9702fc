// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement-sdk is not served): owns the listeners that an event dispatches to.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventOwner {
    public static final class Listeners {
        public final List<AnalyticsKeys> items = new CopyOnWriteArrayList<>();

        public void add(AnalyticsKeys listener) {
            items.add(listener);
        }

        public void dispatch(Consumer<AnalyticsKeys> call) {
            for (AnalyticsKeys listener : items) {
                call.accept(listener);
            }
        }
    }

    public final Listeners listeners = new Listeners();
}
