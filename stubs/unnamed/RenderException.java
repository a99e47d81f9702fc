// Stand-in for Guava internals as shaded into Google Play services (not served in that form): the checked RenderException an async transform may throw.
package unnamed;

public class RenderException extends Exception {
    public RenderException(String message) {
        super(message);
    }
}
