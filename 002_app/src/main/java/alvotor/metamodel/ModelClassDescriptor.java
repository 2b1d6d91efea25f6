package alvotor.metamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes one model type: the element class bound to it, its registered type name, its
 * display name and its attributes. The registry makes a ModelContext of each.
 */
public class ModelClassDescriptor {

    private final Class<?> modelClass;
    private final String typeName;
    private final List<AttributeDefinition> attributes = new ArrayList<>();
    private String name;

    /**
     * The positional flags, counts and type-name arrays after the first two arguments are
     * accepted as the generated descriptors pass them.
     */
    public ModelClassDescriptor(Class<?> modelClass, String typeName, boolean flag1, int count1, String[] names1,
            int count2, boolean flag2, String[] parentTypes, String[] diagramTypes, boolean flag3, boolean flag4,
            boolean flag5, boolean flag6) {
        this.modelClass = modelClass;
        this.typeName = typeName;
    }

    public Class<?> getModelClass() {
        return modelClass;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Descriptors name their type as a label in some files; it is the same display name. */
    public void setLabel(String label) {
        setName(label);
    }

    public void addAttribute(AttributeDefinition attribute) {
        attributes.add(attribute);
    }

    public AttributeDefinition[] getAttributes() {
        return attributes.toArray(new AttributeDefinition[0]);
    }
}
