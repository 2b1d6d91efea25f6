package app.diagram;

/**
 * A simple holder for a name and title.
 */
public class NamePair {

    // Section - Variables

    private String name;

    private String title;

    // Section - Construction

    public NamePair() {
    }

    /**
     * Goes through the setters. No equals is defined, so lists compare pairs by identity, not by
     * name and title.
     */
    public NamePair(final String name, final String title) {
        setName(name);
        setTitle(title);
    }

    // Section - Accessor

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

}
