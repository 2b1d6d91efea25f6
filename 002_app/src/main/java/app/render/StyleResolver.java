package app.render;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.style.StereotypeApplier;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The styles a model's stereotypes give the elements that carry them: resolve reads each
 * stereotype's fill colour ("#rrggbb") again, by stereotype name, after stereotypes changed.
 */
public final class StyleResolver {

    private static final Map<ModelRepository, Map<String, String>> FILLS =
        Collections.synchronizedMap(new WeakHashMap<ModelRepository, Map<String, String>>());

    private StyleResolver() {
    }

    public static void resolve(ModelRepository model) {
        Map<String, String> fills = new HashMap<String, String>();
        for (ModelElement2 element : model.getElementsByType("Stereotype")) {
            String fill = element.getModelPropertyAsString(StereotypeApplier.FILL_COLOR);
            if (fill != null && !fill.isEmpty()) {
                fills.put(element.getName(), fill);
            }
        }
        FILLS.put(model, fills);
    }

    /** The fill colour of the stereotype as last resolved, or null. */
    public static String getFill(ModelRepository model, String stereotype) {
        Map<String, String> fills = FILLS.get(model);
        return fills == null ? null : fills.get(stereotype);
    }
}
