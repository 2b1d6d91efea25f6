package app.diagram;

/**
 * One editable property of a grid, by name: kind 'j' is a list of addresses, read and written
 * through the grid's address properties; kind 's' the grid's title.
 */
public class PropertyInfo {

    private final AbstractGrid owner;
    private final String propertyName;
    private final char kind;

    public PropertyInfo(AbstractGrid owner, String propertyName, char kind) {
        this.owner = owner;
        this.propertyName = propertyName;
        this.kind = kind;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Object getValue() {
        return kind == 's' ? owner.getTitle() : owner.getAddressProperty(propertyName);
    }

    public void setValue(Object value) {
        if (kind == 's') {
            owner.setTitle((String) value);
        } else {
            owner.setAddressProperty(propertyName, (String[]) value);
        }
    }
}
