package alvotor.metamodel;

/**
 * Describes one model type for the registry: the element class bound to it, its registered type
 * name, its display name and its attributes.
 */
public class ModelClassDescriptor extends ModelContext {

    private String name;

    /**
     * The positional flags, counts and type-name arrays after the first two arguments are
     * accepted as the generated descriptors pass them.
     */
    public ModelClassDescriptor(Class<?> modelClass, String typeName, boolean flag1, int count1, String[] names1,
            int count2, boolean flag2, String[] parentTypes, String[] diagramTypes, boolean flag3, boolean flag4,
            boolean flag5, boolean flag6) {
        super(modelClass, typeName);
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
}
