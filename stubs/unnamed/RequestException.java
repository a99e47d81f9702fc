// Stand-in for Guava internals as shaded into Google Play services (not served in that form): the checked RequestException an async transform may throw.
package unnamed;

public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
