/*
 * Builds the set through ProvidesModule.provideSet. get asks both providers for fresh values on
 * each call and keeps nothing between calls. A null set becomes a NullPointerException carrying
 * the message below.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

public final class SetProvider implements Provider {
    public final Provider<SetDependency> dependencyProvider;
    public final Provider<Executor> executorProvider;

    public SetProvider(ProvidesModule module, Provider<SetDependency> dependencyProvider, Provider<Executor> executorProvider) {
        this.dependencyProvider = dependencyProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        Set set = ProvidesModule.provideSet(dependencyProvider.get(), executorProvider.get());
        Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
