package app.diagram;

/** One of a diagram's links (owner, parent, form ... by name) to another element or key, as a merge reads it. */
public class DiagramLink {
    private final DiagramElement owner;
    private final String name;

    DiagramLink(DiagramElement owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    /** The link's id: its diagram's id and its name. */
    public String getLinkId() {
        return owner.getId() + "/" + name;
    }

    public String getName() {
        return name;
    }

    /** What the link points at (an id or a key). */
    public String getTarget() {
        return owner.getLink(name);
    }

    public DiagramElement getOwner() {
        return owner;
    }
}
