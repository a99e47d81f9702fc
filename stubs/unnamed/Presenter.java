// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): the widget's presenter and its dependencies.
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public class Presenter {
    public final Context context;
    public final Resources resources;
    public final Object dataSource;
    public final Object store;
    public final Object settings;
    public final Interactor interactor;
    public final Object tracker;

    public Presenter(Context context, Resources resources, Object dataSource, Object store, Object settings, Interactor interactor, Object tracker) {
        this.context = context;
        this.resources = resources;
        this.dataSource = dataSource;
        this.store = store;
        this.settings = settings;
        this.interactor = interactor;
        this.tracker = tracker;
    }
}
