package v.view;

import java.util.LinkedHashMap;
import java.util.Map;

import app.properties.PropertySet;

/** The views an export has written, by diagram id, so that a diagram is written once. */
public class ViewRegistry {
    private final Map<String, PropertySet> views = new LinkedHashMap<String, PropertySet>();

    /** Registers the view; false when a view of that diagram was registered already. */
    public boolean register(PropertySet view) {
        if (views.containsKey(view.getId())) {
            return false;
        }
        views.put(view.getId(), view);
        return true;
    }
}
