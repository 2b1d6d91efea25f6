package alvotor.metamodel;

/**
 * One attribute of a model type as its descriptor declares it: property name, kind code and
 * display name.
 */
public class AttributeDefinition implements v.fields.FieldDefinition {

    private final String name;
    private final int type;
    private final String displayName;

    public AttributeDefinition(String name, int type, String displayName) {
        this.name = name;
        this.type = type;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The key a report column reads the attribute under: its name. */
    public String getKey() {
        return getName();
    }
}
