package unnamed;

import java.util.concurrent.Executor;

public final class SchedulerFactory implements ValueFactory {
    public final ProviderSlot<ExecutionBackend> backendProvider;
    public final ProviderSlot<Executor> executorProvider;

    public SchedulerFactory(ProviderSlot<ExecutionBackend> backend, ProviderSlot<Executor> executor) {
        backendProvider = backend;
        executorProvider = executor;
    }

    @Override
    public final Object get() {
        // Both slots are read on each get, so each call builds a new Scheduler.
        return new Scheduler(backendProvider.get(), executorProvider.get());
    }
}
