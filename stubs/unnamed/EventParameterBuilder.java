// Stand-in for the Facebook SDK's CodelessMatcher.getParameters (package-private in the served facebook-core): the parameters of a codeless event, each a fixed value or the text of the view its path leads to.
package unnamed;

import android.os.Bundle;
import android.view.View;
import com.facebook.appevents.codeless.internal.EventBinding;
import com.facebook.appevents.codeless.internal.ParameterComponent;
import com.facebook.appevents.codeless.internal.PathComponent;
import com.facebook.appevents.codeless.internal.ViewHierarchy;
import java.util.List;

public final class EventParameterBuilder {
    private EventParameterBuilder() {}

    public static Bundle buildParameters(EventBinding binding, View rootView, View hostView) {
        Bundle parameters = new Bundle();
        if (binding == null) {
            return parameters;
        }
        List<ParameterComponent> components = binding.getViewParameters();
        if (components == null) {
            return parameters;
        }
        for (ParameterComponent component : components) {
            if (component.value != null && component.value.length() > 0) {
                parameters.putString(component.name, component.value);
            } else if (component.path != null && !component.path.isEmpty()) {
                View start = "relative".equals(component.pathType) ? ViewHierarchy.getParentOfView(hostView) : rootView;
                View found = follow(start, component.path);
                if (found != null) {
                    String text = ViewHierarchy.getTextOfView(found);
                    if (text != null && text.length() > 0) {
                        parameters.putString(component.name, text);
                    }
                }
            }
        }
        return parameters;
    }

    /** Follows the path down from start: each step picks the child at the step's index with the step's class name. */
    private static View follow(View start, List<PathComponent> path) {
        View current = start;
        for (PathComponent step : path) {
            if (current == null) {
                return null;
            }
            if (step.className.equals(current.getClass().getCanonicalName()) && step == path.get(0)) {
                continue;
            }
            View next = null;
            int seen = 0;
            for (View child : ViewHierarchy.getChildrenOfView(current)) {
                if (step.className.equals(child.getClass().getCanonicalName())) {
                    if (step.index == -1 || seen == step.index) {
                        next = child;
                        break;
                    }
                    seen++;
                }
            }
            current = next;
        }
        return current;
    }
}
