// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): the subcomponent whose providers ComponentFactory reads.
package unnamed;

import android.content.Context;
import javax.inject.Provider;

public class ComponentHolder extends ModuleHolder {
    public static final class SettingsModule {
        public Object settings;
    }

    public static final class RenderingModule {
        public Provider<Object> engineProvider;
    }

    public static final class ParentComponent {
        public SettingsModule settingsModule = new SettingsModule();
        public RenderingModule renderingModule = new RenderingModule();
        public Provider<Object> repositoryProvider;
    }

    public Context appModule;
    public ParentComponent parent = new ParentComponent();
    public ViewModule viewModule = new ViewModule();
    public Provider<Object> dataSourceProvider;
    public Provider<Object> storeProvider;
    public Provider<Object> trackerProvider;
}
