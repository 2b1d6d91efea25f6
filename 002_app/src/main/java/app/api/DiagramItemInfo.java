package app.api;

/**
 * An item of the diagram options as the options contract hands it out: a named value in a
 * category, with its description and attributes.
 */
public class DiagramItemInfo {
    private final String name;
    private final String category;
    private final String value;
    private final String description;
    private final String attributes;

    public DiagramItemInfo(String name, String category, String value, String description, String attributes) {
        this.name = name;
        this.category = category;
        this.value = value;
        this.description = description;
        this.attributes = attributes;
    }

    public String getName() { return name; }
    public String getCategory() { return category; }
    public String getValue() { return value; }
    public String getDescription() { return description; }
    public String getAttributes() { return attributes; }
}
