/*
 * Runnable whose run casts the owner's referenced value to ReferencedObject and requires it to be
 * non-null.
 */
package unnamed;

import java.util.Objects;

public final class ReferenceCheckRunnable implements Runnable {

    public final ReferenceCallback callback;
    public final ReferenceHolder owner;

    public ReferenceCheckRunnable(ReferenceHolder owner, ReferenceCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ReferenceHolder owner = this.owner;
        // A value of another type fails the cast with ClassCastException before the null check.
        Objects.requireNonNull((ReferencedObject) owner.referenced);
    }
}
