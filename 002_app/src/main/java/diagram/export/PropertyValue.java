package diagram.export;

/**
 * A property's value as an export collects it, by property name, for the element handlers of
 * app.registry.
 */
public class PropertyValue {
}
