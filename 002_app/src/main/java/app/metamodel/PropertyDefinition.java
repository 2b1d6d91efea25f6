package app.metamodel;

/**
 * A property a model type declares: its name and the name it is shown by.
 */
public class PropertyDefinition {

    private final String name;
    private final String displayName;

    public PropertyDefinition(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }
}
