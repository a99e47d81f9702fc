/*
 * Provider that returns a new EventLogger on every get call.
 */
package unnamed;

import javax.inject.Provider;

public final class EventLoggerProvider implements Provider {
    @Override
    public final Object get() {
        return new EventLogger();
    }
}
