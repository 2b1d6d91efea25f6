package app.compare;

import java.util.ArrayList;
import java.util.List;

/** One model element compared between two revisions: its kind of change and changed properties. */
public class ElementComparison {
    private final String id;
    private final String modelType;
    private final String name;
    ChangeKind kind = ChangeKind.Unchanged;
    final List<PropertyComparison> properties = new ArrayList<>();

    ElementComparison(String id, String modelType, String name) {
        this.id = id;
        this.modelType = modelType;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getModelType() {
        return modelType;
    }

    /** The name in the newer revision, or in the older one for a removed element. */
    public String getName() {
        return name;
    }

    public ChangeKind getKind() {
        return kind;
    }

    public PropertyComparison[] getProperties() {
        return properties.toArray(new PropertyComparison[0]);
    }
}
