package app.actions;

/**
 * A change of a link (a relationship between model elements) that is published to the team server:
 * its id and new name, its type and the ids of the elements it comes from and goes to.
 */
public class LinkTypeUpdate {

    private final String id;
    private final String name;
    private final String type;
    private final String from;
    private final String to;

    public LinkTypeUpdate(String id, String name, String type, String from, String to) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.from = from;
        this.to = to;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
