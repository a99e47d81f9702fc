/*
 * Runnable that, when run, gets the measurement helper from the service's runtime, runs the
 * helper's thread and initialization checks, and builds zzp params with createParams(false). It
 * then submits a UserPropertiesQuery that carries the captured name, origin, params and callback.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzp;

public final class FetchUserPropertiesTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final MeasurementCallback callback;
    public final String name;
    public final String origin;

    public FetchUserPropertiesTask(AppMeasurementDynamiteService service, MeasurementCallback callback, String name, String origin) {
        this.service = service;
        this.callback = callback;
        this.name = name;
        this.origin = origin;
    }

    @Override
    public final void run() {
        // The helper is looked up on every run instead of being stored when the task is
        // constructed.
        MeasurementHelper helper = service.runtime.getMeasurementHelper();
        MeasurementCallback callback = this.callback;
        String name = this.name;
        String origin = this.origin;
        // Both checks come before createParams and submit, so the params are built only after the
        // helper has been checked.
        helper.checkThread();
        helper.checkInitialized();
        zzp params = helper.createParams(false);
        helper.submit(new UserPropertiesQuery(helper, name, origin, params, callback));
    }
}
