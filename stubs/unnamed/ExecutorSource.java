// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): the shared background executor.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorSource {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private ExecutorSource() {}

    public static Executor executor() {
        return EXECUTOR;
    }
}
