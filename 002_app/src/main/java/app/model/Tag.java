package app.model;

/**
 * A tag of the project's user stories (a row of the user-story database's UxTag table): its
 * database id, name, description, chip colours (RGB) and whether it was made inactive.
 */
public class Tag {
    private final Integer id;
    private final String name;
    private final String description;
    private final Integer backgroundColor;
    private final Integer textColor;
    private final boolean inactive;

    public Tag(Integer id, String name, String description, Integer backgroundColor, Integer textColor,
            boolean inactive) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.inactive = inactive;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public boolean isInactive() {
        return inactive;
    }

    /** Two tags are the same tag when they have the same database id. */
    @Override
    public boolean equals(Object other) {
        return other instanceof Tag && id != null && id.equals(((Tag) other).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
