// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement-sdk is not served): the source of analytics events; no members are called.
package unnamed;

public interface EventSource {
}
