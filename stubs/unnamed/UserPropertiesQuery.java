// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement-sdk is not served): reads the user properties of an origin (one name, or all when the name is null) and hands them to the callback.
package unnamed;

import android.os.Bundle;
import com.google.android.gms.measurement.internal.zzp;
import java.util.Map;

public class UserPropertiesQuery implements Runnable {
    public final MeasurementHelper helper;
    public final String name;
    public final String origin;
    public final zzp params;
    public final MeasurementCallback callback;

    public UserPropertiesQuery(MeasurementHelper helper, String name, String origin, zzp params, MeasurementCallback callback) {
        this.helper = helper;
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bundle result = new Bundle();
        Map<String, Object> properties = helper.userProperties.get(origin == null ? "app" : origin);
        if (properties != null) {
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                if (name == null || name.equals(entry.getKey())) {
                    result.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        callback.onUserProperties(result);
    }
}
