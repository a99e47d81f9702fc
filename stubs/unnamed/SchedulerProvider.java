// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): provides the main-thread executor from the app module.
package unnamed;

import android.content.Context;
import androidx.core.content.ContextCompat;
import java.util.concurrent.Executor;

public final class SchedulerProvider {
    private SchedulerProvider() {}

    public static Executor provide(Context appModule) {
        return ContextCompat.getMainExecutor(appModule);
    }
}
