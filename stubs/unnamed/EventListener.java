// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement-sdk is not served): an analytics event listener.
package unnamed;

import java.util.Map;

public interface EventListener<T> {
    void onEvent(T origin, Map<String, String> values);
}
