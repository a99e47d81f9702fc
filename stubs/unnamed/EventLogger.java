// Stand-in for Google clearcut logging internals as the copies use them (not served): a logger that makes events and keeps those sent, in order.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventLogger {
    public final List<LoggedEvent> sent = Collections.synchronizedList(new ArrayList<>());

    public LoggedEvent newEvent(byte[] payload) {
        return new LoggedEvent(this, payload);
    }
}
