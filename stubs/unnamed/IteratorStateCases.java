// Stand-in for Guava internals as shaded into Google Play services (not served in that form): the switch map over AbstractIterator states (1 ready, 2 not ready, 3 done, 4 failed).
package unnamed;

public final class IteratorStateCases {
    /** Ready maps to 2 (a value waits), done to 1 (no more), the others to 0 (compute). */
    public static final int[] cases = {2, 0, 1, 0};

    private IteratorStateCases() {}
}
