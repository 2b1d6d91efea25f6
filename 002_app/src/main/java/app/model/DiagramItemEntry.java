package app.model;

/**
 * One item of the diagram options: a named value in a category, with its description and
 * attributes.
 */
public class DiagramItemEntry {
    private String name;
    private String category;
    private String value;
    private String description;
    private String attributes;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAttributes() { return attributes; }
    public void setAttributes(String attributes) { this.attributes = attributes; }
}
