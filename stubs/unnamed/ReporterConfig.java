// Stand-in for Google clearcut logging internals as the copies use them (not served): where the reporter runs and whose package it names.
package unnamed;

import android.content.Context;
import java.util.concurrent.Executor;

public class ReporterConfig {
    public final Context context;
    public final Executor executor;

    public ReporterConfig(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }
}
