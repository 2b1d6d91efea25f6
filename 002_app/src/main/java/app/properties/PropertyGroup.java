package app.properties;

/** One alternative of a property filter: the name=value pairs that must all match. */
public class PropertyGroup extends PropertyEntry {
}
