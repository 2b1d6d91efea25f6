package app.model;

/** What an item of a model is (a task, a gateway, an event ...), by name. */
public class ItemDefinition {
    private final String name;

    public ItemDefinition(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
