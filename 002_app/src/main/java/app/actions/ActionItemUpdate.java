package app.actions;

/**
 * A change of an action item (a work item of the model) that is published to the team server: its
 * id and new name, and its model type where the change names one (an item the receiving project
 * does not hold can then be added to it).
 */
public class ActionItemUpdate {

    private final String id;
    private final String name;
    private final String type;

    public ActionItemUpdate(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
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
}
