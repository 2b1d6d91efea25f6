package app.actions;

/** A change of a link type (how model elements may be linked) that is published to the team server: its id and new name. */
public class LinkTypeUpdate {

    private final String id;
    private final String name;

    public LinkTypeUpdate(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
