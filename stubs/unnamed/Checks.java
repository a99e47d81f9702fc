// Stand-in for Guava internals as shaded into Google Play services (not served in that form): Preconditions.checkNotNull with a message template.
package unnamed;

public final class Checks {
    private Checks() {}

    public static <T> T checkNotNull(T reference, String template, Object arg) {
        if (reference == null) {
            // String.format can throw on a bad template; Guava's lenient %s-only formatting never
            // does.
            throw new NullPointerException(String.format(template, arg));
        }
        return reference;
    }
}
