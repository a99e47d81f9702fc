// Stand-in for Firebase / datatransport internals (not served): Event, a typed payload.
package unnamed;

public class EventMessage<T> {
    public final Class<T> type;
    public final T payload;

    public EventMessage(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }
}
