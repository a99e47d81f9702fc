// Stand-in for Guava internals as shaded into Google Play services (not served in that form): the checked ConfigException an async transform may throw.
package unnamed;

public class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }
}
