package alvotor.metamodel;

/**
 * An attribute whose values are the constants of an enumeration, with its default value.
 */
public class EnumAttributeDefinition extends AttributeDefinition {

    private final Object defaultValue;

    public EnumAttributeDefinition(String name, int type, String displayName, Object defaultValue) {
        super(name, type, displayName);
        this.defaultValue = defaultValue;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
