/*
 * Injection provider that builds a new Scheduler on each get from an execution backend and an
 * executor.
 */
package unnamed;

import javax.inject.Provider;
import java.util.concurrent.Executor;

public final class SchedulerFactory implements Provider {
    public final Provider<ExecutionBackend> backendProvider;
    public final Provider<Executor> executorProvider;

    public SchedulerFactory(Provider<ExecutionBackend> backend, Provider<Executor> executor) {
        backendProvider = backend;
        executorProvider = executor;
    }

    @Override
    public final Object get() {
        // Both providers are queried on every call, so each Scheduler gets whatever they return at
        // that moment.
        return new Scheduler(backendProvider.get(), executorProvider.get());
    }
}
