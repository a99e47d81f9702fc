// Stands in for ThinDownloadManager's DefaultRetryPolicy (not served): each
// attempt's connect and read timeout, and how many more attempts follow a broken connection.
package unnamed;

public class DefaultRetryPolicy {
    public final int timeoutMs = 5000;
    public final int maxRetries = 1;
}
