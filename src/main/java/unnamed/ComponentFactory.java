/*
 * Builds a new WidgetPresenter on each create call from modules held by a ComponentHolder: a
 * Presenter and its Interactor from app, data, store and repository providers, view settings from
 * the view module, and a WidgetRenderer from the rendering engine.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

public final class ComponentFactory implements ComponentProvider {
    public final ModuleHolder module;

    @Override
    public final Object create(Object input) {
        // The input argument is ignored; module must really be a ComponentHolder, or this cast
        // throws ClassCastException.
        ComponentHolder holder = (ComponentHolder) this.module;
        Presenter presenter = new Presenter(ContextProvider.provide(holder.appModule), ResourceProvider.provide(holder.appModule), holder.dataSourceProvider.get(), holder.storeProvider.get(), holder.parent.settingsModule.settings, new Interactor(ResourceProvider.provide(holder.appModule), SchedulerProvider.provide(holder.appModule), holder.parent.repositoryProvider.get()), holder.trackerProvider.get());
        View view = holder.viewModule.view;
        // View and layout must be non-null and fail here with NullPointerException otherwise,
        // while listener is passed on unchecked.
        Objects.requireNonNull(view, "Cannot return null from a non-@Nullable @Provides method");
        ViewModule viewModule = holder.viewModule;
        ViewListener listener = viewModule.listener;
        Layout layout = viewModule.layout;
        Objects.requireNonNull(layout, "Cannot return null from a non-@Nullable @Provides method");
        int style = viewModule.style;
        boolean animate = viewModule.animate;
        boolean interactive = viewModule.interactive;
        WidgetRenderer renderer = new WidgetRenderer(holder.parent.renderingModule.engineProvider.get(), ContextProvider.provide(holder.appModule));

        return new WidgetPresenter(presenter, view, listener, layout, style, animate, interactive, renderer);
    }

    public ComponentFactory(ModuleHolder module) {
        this.module = module;
    }
}
