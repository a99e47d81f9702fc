// Stand-in for an unidentified holder of the view a scale animation drives
package unnamed;

import android.view.View;

public class ScaleViewHolder {
    public final View scaledView;

    public ScaleViewHolder(View scaledView) {
        this.scaledView = scaledView;
    }
}
