package unnamed;

/**
 * The GL context the CGE filters render in. A context is current on one thread at a time: acquire makes
 * it current on the calling thread (waiting while another thread holds it), release lets it go again.
 * getInstance is the one context the screens share; create gives a task a context of its own.
 */
public final class GlContextManager {
    private static final GlContextManager SHARED = new GlContextManager();

    /**
     * owner is null while the context is free. holds counts how many times the owner has called
     * acquire.
     */
    private Thread owner;
    private int holds;

    public static GlContextManager getInstance() {
        return SHARED;
    }

    public static GlContextManager create() {
        return new GlContextManager();
    }

    public synchronized void acquire() {
        Thread current = Thread.currentThread();
        // Checked again after each wake-up, because notifyAll wakes every waiter and only one can
        // take the context.
        while (owner != null && owner != current) {
            try {
                wait();
            } catch (InterruptedException e) {
                // The interrupt flag is restored before throwing, so callers further up still see
                // it.
                current.interrupt();
                throw new IllegalStateException("Interrupted while waiting for the GL context", e);
            }
        }
        owner = current;
        // The owner may acquire again. It must call release just as often before others get the
        // context.
        holds++;
    }

    public synchronized void release() {
        // A release with no holds does nothing.
        if (holds > 0 && --holds == 0) {
            owner = null;
            notifyAll();
        }
    }
}
