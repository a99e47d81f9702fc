/*
 * Bundles an Android Context with two Component references, all fixed at construction and read
 * through public final fields.
 */
package unnamed;

import android.content.Context;

public class ContextHolder {
    public final Context context;
    public final Component primary;
    public final Component secondary;

    public ContextHolder(Context context, Component primary, Component secondary) {
        this.context = context;
        this.primary = primary;
        this.secondary = secondary;
    }
}
