// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement-sdk is not served): the host of a screen-view timer: its handler, its service and the worker-thread check.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimeoutHost {
    public static class Config {
        public final Map<String, Boolean> overrides = new ConcurrentHashMap<>();

        public boolean isEnabled(String appId, MeasurementFlags.Flag flag) {
            Boolean value = overrides.get(flag.name);
            return value != null ? value : flag.defaultValue;
        }
    }

    public static class PersistedConfig {
        public final AtomicBoolean timerPending = new AtomicBoolean();
    }

    public static class Service {
        public final Config config = new Config();
        private final PersistedConfig persistedConfig = new PersistedConfig();

        public PersistedConfig getPersistedConfig() {
            return persistedConfig;
        }
    }

    public final Handler callbackHandler;
    public final Service service;

    public TimeoutHost(Handler callbackHandler, Service service) {
        this.callbackHandler = callbackHandler;
        this.service = service;
    }

    public void checkThread() {
        if (Looper.myLooper() != callbackHandler.getLooper()) {
            throw new IllegalStateException("Call expected from the timer's thread");
        }
    }
}
