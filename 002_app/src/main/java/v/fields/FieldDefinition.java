package v.fields;

/**
 * A property that a report column can show: its key (the attribute it reads) and its name.
 */
public interface FieldDefinition {
    String getKey();

    String getName();
}
