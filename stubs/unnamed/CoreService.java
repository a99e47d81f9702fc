// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): the core service and what it runs on.
package unnamed;

import android.content.Context;
import java.util.concurrent.Executor;

public class CoreService {
    public final Context context;
    public final Executor executor;
    public final Clock clock;
    public final Storage storage;
    public final AdManager config;
    public final EventLogger logger;

    public CoreService(Context context, Executor executor, Clock clock, Storage storage, AdManager config, EventLogger logger) {
        this.context = context;
        this.executor = executor;
        this.clock = clock;
        this.storage = storage;
        this.config = config;
        this.logger = logger;
    }
}
