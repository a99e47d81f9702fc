// Stand-in for Volley's Request (its delivery members are protected or package-private in the served Volley): a request that takes its delivered result and keeps its markers.
package unnamed;

import com.android.volley.Response;
import java.util.ArrayList;
import java.util.List;

public abstract class Request<T> {
    public final Object lock = new Object();
    public Response.ErrorListener errorListener;
    public final List<String> markers = new ArrayList<>();
    public boolean delivered;
    public boolean finished;

    public Request(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void markDelivered() {
        synchronized (lock) {
            delivered = true;
        }
    }

    public abstract void deliverResponse(T response);

    public void addMarker(String tag) {
        markers.add(tag);
    }

    /**
     * Only the tag and flag are recorded here, unlike Volley, whose finish also tells the request
     * queue.
     */
    public void finish(String tag) {
        addMarker(tag);
        finished = true;
    }
}
