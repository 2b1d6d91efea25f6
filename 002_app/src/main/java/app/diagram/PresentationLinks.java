package app.diagram;

import java.util.Arrays;

/** The diagrams that present a diagram's content (its own included), kept by id with the diagram and saved with it. */
public final class PresentationLinks {

    static final String LINK = "presentationLinks";

    private final DiagramElement owner;

    PresentationLinks(DiagramElement owner) {
        this.owner = owner;
    }

    /** Records the diagram, once. */
    public void addDiagram(Diagram diagram) {
        String ids = owner.getLink(LINK);
        if (ids == null) {
            owner.setLink(LINK, diagram.getId());
        } else if (!Arrays.asList(ids.split(",")).contains(diagram.getId())) {
            owner.setLink(LINK, ids + "," + diagram.getId());
        }
    }
}
