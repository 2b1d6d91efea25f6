package app.workitem.transit;

/** A process of the process library, by its id and name. */
public class ProcessDefinition {

    private final String id;

    private final String name;

    public ProcessDefinition(String id, String name) {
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
