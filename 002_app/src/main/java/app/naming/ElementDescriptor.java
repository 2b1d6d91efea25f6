package app.naming;

/** A stored element name read apart: the model (referenced project) it is in, null for the project's own, and the element's id there. */
public class ElementDescriptor {

    private final String context;
    private final String name;

    public ElementDescriptor(String context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getContext() {
        return context;
    }

    public String getName() {
        return name;
    }
}
