// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): the presenter bound to its view.
package unnamed;

import android.view.View;

public class WidgetPresenter {
    public final Presenter presenter;
    public final View view;
    public final ViewListener listener;
    public final Layout layout;
    public final int style;
    public final boolean animate;
    public final boolean interactive;
    public final WidgetRenderer renderer;

    public WidgetPresenter(Presenter presenter, View view, ViewListener listener, Layout layout, int style, boolean animate, boolean interactive, WidgetRenderer renderer) {
        this.presenter = presenter;
        this.view = view;
        this.listener = listener;
        this.layout = layout;
        this.style = style;
        this.animate = animate;
        this.interactive = interactive;
        this.renderer = renderer;
    }
}
