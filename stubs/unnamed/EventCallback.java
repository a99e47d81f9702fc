// Stand-in for Firebase / datatransport internals (not served): EventHandler.
package unnamed;

public interface EventCallback<T> {
    void handle(EventMessage<T> event);
}
