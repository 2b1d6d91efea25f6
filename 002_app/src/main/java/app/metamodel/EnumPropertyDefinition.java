package app.metamodel;

/**
 * A property whose values are the constants of an enumeration.
 */
public class EnumPropertyDefinition extends PropertyDefinition {

    private final Enumeration enumeration;

    public EnumPropertyDefinition(String name, String displayName, String[] values) {
        super(name, displayName);
        this.enumeration = new Enumeration(values);
    }

    public Enumeration getEnumeration() {
        return enumeration;
    }

    /** The values of the enumeration, in order. */
    public static final class Enumeration {
        private final String[] values;

        Enumeration(String[] values) {
            this.values = values;
        }

        public String[] getValues() {
            return values.clone();
        }
    }
}
