package app.diagram;

/**
 * One editable property of a shape, by name: kind 'e' is an int choice, 'a' a yes/no option.
 * It reads and writes the value through the shape's by-name accessors.
 */
public class PropertyManager {

    private final ChildElement owner;
    private final String propertyName;
    private final char kind;

    public PropertyManager(ChildElement owner, String propertyName, char kind) {
        this.owner = owner;
        this.propertyName = propertyName;
        this.kind = kind;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Object getValue() {
        return kind == 'a' ? (Object) owner.getBooleanProperty(propertyName) : (Object) owner.getIntProperty(propertyName);
    }

    public void setValue(Object value) {
        if (kind == 'a') {
            owner.setBooleanProperty(propertyName, (Boolean) value);
        } else {
            owner.setIntProperty(propertyName, ((Number) value).intValue());
        }
    }
}
