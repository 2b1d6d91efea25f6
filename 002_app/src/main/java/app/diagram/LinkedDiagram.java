package app.diagram;

import alvotor.metamodel.ModelContext;

/** A diagram with a partner diagram that goes with it ("partnerId"), the partner knowing it as its owner. */
public class LinkedDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "LinkedDiagram";

    public LinkedDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    public PartnerDiagram getPartner() {
        Diagram partner = getModelRepository() == null ? null : getModelRepository().getDiagramHolder().getDiagram(getLink("partnerId"));
        return partner instanceof PartnerDiagram ? (PartnerDiagram) partner : null;
    }

    public void setPartner(PartnerDiagram partner) {
        setLink("partnerId", partner == null ? null : partner.getId());
    }
}
