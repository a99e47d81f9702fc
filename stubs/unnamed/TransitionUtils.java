// Stand-in for AndroidX fragment internals (package-private in the served fragment library): the callback run when a removal transition ends.
package unnamed;

public final class TransitionUtils {
    private TransitionUtils() {}

    public interface Callback {
        void onTransitionEnd();
    }
}
