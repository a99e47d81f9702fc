// Stand-in for an unidentified part of the Facebook SDK (not in the served facebook-core): the shared reset flags, and the context the reset was last seen in.
package unnamed;

import android.content.Context;

public final class ResetState {
    public static final Object lock = new Object();
    public static boolean isResetting;
    public static boolean isPending;
    public static volatile Context context;

    private ResetState() {}

    /** After a reset, the owner reads its state again from this application context. */
    public static void onReset(Context context) {
        Context app = context.getApplicationContext();
        ResetState.context = app != null ? app : context;
    }
}
