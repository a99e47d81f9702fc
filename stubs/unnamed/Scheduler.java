// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): a scheduler on an execution backend and an executor.
package unnamed;

import java.util.concurrent.Executor;

public class Scheduler {
    public final ExecutionBackend backend;
    public final Executor executor;

    public Scheduler(ExecutionBackend backend, Executor executor) {
        this.backend = backend;
        this.executor = executor;
    }
}
