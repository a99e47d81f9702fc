/*
 * A plain View with no drawing or behavior beyond its base class.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class BlankView extends View {
    public BlankView(Context context) {
        super(context);
    }
}
