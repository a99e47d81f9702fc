package unnamed;

import android.content.Context;

import destiny.backgroundchanger.Utils.view.View;

/** Drives a filter view: built with Builder(context, view); filterView is the view, glView its GL surface. */
public class FilterController {
    public final Context context;
    public final View filterView;
    public final FilterGLView glView;
    public boolean enabled;

    public FilterController(Builder builder) {
        this.context = builder.context;
        this.filterView = builder.view;
        this.glView = builder.view.getGLSurfaceView();
        this.enabled = builder.enabled;
    }

    public static class Builder {
        public final Context context;
        public final View view;
        public boolean enabled;

        public Builder(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public FilterController build() {
            return new FilterController(this);
        }
    }
}
