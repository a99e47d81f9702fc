// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): the widget's interactor.
package unnamed;

import android.content.res.Resources;
import java.util.concurrent.Executor;

public class Interactor {
    public final Resources resources;
    public final Executor scheduler;
    public final Object repository;

    public Interactor(Resources resources, Executor scheduler, Object repository) {
        this.resources = resources;
        this.scheduler = scheduler;
        this.repository = repository;
    }
}
