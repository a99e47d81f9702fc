// Stand-in for AndroidX fragment internals (package-private in the served fragment library): the host that is told when a fragment's animation is complete.
package unnamed;

public class FragmentTransitionHost {
    public interface Callback {
        void onComplete();
    }
}
