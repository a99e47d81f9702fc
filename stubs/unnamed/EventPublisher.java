// Stand-in for Firebase / datatransport internals (not served): Publisher of the components event bus; no members are called.
package unnamed;

public interface EventPublisher {
}
