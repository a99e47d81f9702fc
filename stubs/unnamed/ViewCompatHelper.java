// Stand-in for AndroidX core ViewCompat's private generated-id counter
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ViewCompatHelper {
    public static final AtomicInteger NEXT_GENERATED_ID = new AtomicInteger(1);

    private ViewCompatHelper() {}
}
