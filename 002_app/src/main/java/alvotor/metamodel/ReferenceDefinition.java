package alvotor.metamodel;

/**
 * A reference attribute: besides name, kind and display name, the type names it may point at
 * (null for any).
 */
public class ReferenceDefinition extends AttributeDefinition {

    private final String[] targetTypes;

    public ReferenceDefinition(String name, int type, String displayName, String[] targetTypes) {
        super(name, type, displayName);
        this.targetTypes = targetTypes;
    }

    public String[] getTargetTypes() {
        return targetTypes;
    }
}
