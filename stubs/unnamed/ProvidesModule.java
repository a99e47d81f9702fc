// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): the module that provides the listener set: the dependency paired with the executor it runs on.
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ProvidesModule {
    private ProvidesModule() {}

    public static Set provideSet(SetDependency dependency, Executor executor) {
        return Collections.singleton(new ValuePair<>(dependency, executor));
    }
}
