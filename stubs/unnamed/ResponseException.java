// Stand-in for Guava internals as shaded into Google Play services (not served in that form): the checked ResponseException an async transform may throw.
package unnamed;

public class ResponseException extends Exception {
    public ResponseException(String message) {
        super(message);
    }
}
