// Stand-in for Firebase / datatransport internals (not served): BackendResponse-like value that tells when to send next.
package unnamed;

public abstract class NextRequestResponse {
    public abstract long getNextRequestWaitMillis();
}
