// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement-sdk is not served): keeps user properties by origin and runs queries on its worker thread.
package unnamed;

import android.os.Looper;
import com.google.android.gms.measurement.internal.zzp;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MeasurementHelper {
    public final Map<String, Map<String, Object>> userProperties = new ConcurrentHashMap<>();
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final String appId;
    public boolean initialized = true;

    public MeasurementHelper(String appId) {
        this.appId = appId;
    }

    public void checkThread() {
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public zzp createParams(boolean forceRefresh) {
        return new zzp(appId, forceRefresh);
    }

    public void submit(Runnable task) {
        worker.execute(task);
    }
}
