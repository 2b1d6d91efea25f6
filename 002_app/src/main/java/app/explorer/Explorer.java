package app.explorer;

/** A model explorer of the main window (the model tree, the diagram navigator ...), by its name. */
public class Explorer {

    private final String name;

    public Explorer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
