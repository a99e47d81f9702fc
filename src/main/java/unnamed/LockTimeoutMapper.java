/*
 * Function that never returns: it throws a LockTimeoutException with the given throwable as its
 * cause. Input that is not a Throwable throws ClassCastException instead.
 */
package unnamed;

import java.util.function.Function;

public final class LockTimeoutMapper implements Function {
    public static final LockTimeoutMapper INSTANCE = new LockTimeoutMapper();

    @Override
    public final Object apply(Object obj) {
        Throwable cause = (Throwable) obj;
        throw new LockTimeoutException("Timed out while trying to acquire the lock.", cause);
    }
}
