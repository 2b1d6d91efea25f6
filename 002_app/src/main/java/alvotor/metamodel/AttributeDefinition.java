package alvotor.metamodel;

/**
 * One attribute of a model type as its descriptor declares it: property name, kind code and
 * display name.
 */
public class AttributeDefinition {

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
}
