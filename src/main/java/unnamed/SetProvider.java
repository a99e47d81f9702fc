package unnamed;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Builds the set through ProvidesModule from the two providers on each get call.
 */
public final class SetProvider implements ValueFactory {
    public final ProviderSlot<SetDependency> dependencyProvider;
    public final ProviderSlot<Executor> executorProvider;

    public SetProvider(ProvidesModule module, ProviderSlot<SetDependency> dependencyProvider, ProviderSlot<Executor> executorProvider) {
        this.dependencyProvider = dependencyProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        Set set = ProvidesModule.provideSet((SetDependency) dependencyProvider.get(), (Executor) executorProvider.get());
        // A null result fails here rather than being handed to callers.
        Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
