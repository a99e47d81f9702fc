// Stand-in for Firebase / datatransport internals (not served): the event store's encoding constant.
package unnamed;

public final class EventStore {
    public static final StoreEncoding ENCODING = new StoreEncoding("proto");

    private EventStore() {}
}
