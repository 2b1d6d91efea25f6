package app.entries;

/**
 * A named value the team-work repository keeps: a property of a project file, or an object the
 * team-work framework publishes (opened from the workbench).
 */
public class TeamworkEntry {

    private final String name;

    private final String value;

    public TeamworkEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
