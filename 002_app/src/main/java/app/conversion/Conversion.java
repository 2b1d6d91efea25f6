package app.conversion;

/**
 * One target of a conversion group: the shape type a shape may become, and how its menu entry
 * shows it (null keeps the shape type's own name and icon).
 */
public class Conversion {

    private final String typeName;
    private final ConversionDefinition definition;

    public Conversion(String typeName, ConversionDefinition definition) {
        this.typeName = typeName;
        this.definition = definition;
    }

    public String getTypeName() {
        return typeName;
    }

    public ConversionDefinition getDefinition() {
        return definition;
    }

}
