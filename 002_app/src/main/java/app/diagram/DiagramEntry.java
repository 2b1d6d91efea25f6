package app.diagram;

/**
 * What a project remembers of one diagram by its id (settings subclasses add their own).
 */
public class DiagramEntry {

    private final String id;

    public DiagramEntry(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
