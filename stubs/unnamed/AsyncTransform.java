// Stand-in for Guava internals as shaded into Google Play services (not served in that form): AsyncFunction.
package unnamed;

import android.os.RemoteException;
import java.io.IOException;
import org.json.JSONException;

public interface AsyncTransform<I, O> {
    ObservableFuture<O> apply(I input) throws RemoteException, IOException, JSONException, RequestException, ResponseException, RenderException, ConfigException;
}
