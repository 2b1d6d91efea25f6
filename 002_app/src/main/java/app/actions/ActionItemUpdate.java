package app.actions;

/** A change of an action item (a work item of the model) that is published to the team server: its id and new name. */
public class ActionItemUpdate {

    private final String id;
    private final String name;

    public ActionItemUpdate(String id, String name) {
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
