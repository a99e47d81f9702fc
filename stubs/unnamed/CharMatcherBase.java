// Stand-in for Guava internals as shaded into Google Play services (not served in that form): CharMatcher (matches one char; finds the next match).
package unnamed;

public abstract class CharMatcherBase {
    public abstract boolean matches(char c);

    /** Index of the first matching char at or after start, or -1. */
    public int indexIn(CharSequence sequence, int start) {
        // A start past the end gives -1 here; Guava throws.
        for (int i = start; i < sequence.length(); i++) {
            if (matches(sequence.charAt(i))) {
                return i;
            }
        }
        return -1;
    }
}
