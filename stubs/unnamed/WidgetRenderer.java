// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): the widget's renderer on a rendering engine.
package unnamed;

import android.content.Context;

public class WidgetRenderer {
    public final Object engine;
    public final Context context;

    public WidgetRenderer(Object engine, Context context) {
        this.engine = engine;
        this.context = context;
    }
}
