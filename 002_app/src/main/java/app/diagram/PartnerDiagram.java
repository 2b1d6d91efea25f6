/*
 * Keeps the owner as a diagram id in the "ownerId" link: setOwner writes it, and getOwner looks it
 * up again in the repository's diagram holder.
 */
package app.diagram;

import alvotor.metamodel.ModelContext;

/** The partner of a linked diagram, which it knows as its owner ("ownerId"). */
public class PartnerDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "PartnerDiagram";

    public PartnerDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /**
     * Null without a repository, or when the diagram found is not a LinkedDiagram.
     */
    public LinkedDiagram getOwner() {
        Diagram owner = getModelRepository() == null ? null : getModelRepository().getDiagramHolder().getDiagram(getLink("ownerId"));
        return owner instanceof LinkedDiagram ? (LinkedDiagram) owner : null;
    }

    public void setOwner(LinkedDiagram owner) {
        // A null owner stores a null link.
        setLink("ownerId", owner == null ? null : owner.getId());
    }
}
