// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): the module that supplies the widget view and its flags.
package unnamed;

import android.view.View;

public class ViewModule {
    public View view;
    public ViewListener listener;
    public Layout layout;
    public int style;
    public boolean animate;
    public boolean interactive;
}
