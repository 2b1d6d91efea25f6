package app.workitem.transit;

import java.util.Arrays;
import java.util.List;

/**
 * The model types a grid or a report takes; no list takes every type.
 */
public class ElementFilter {

    private final List<String> modelTypes;

    public ElementFilter(String[] modelTypes) {
        this.modelTypes = modelTypes == null ? null : Arrays.asList(modelTypes.clone());
    }

    public boolean accepts(String modelType) {
        return modelTypes == null || modelTypes.contains(modelType);
    }

    public boolean includes(String modelType) {
        return accepts(modelType);
    }

    public boolean contains(String modelType) {
        return accepts(modelType);
    }
}
