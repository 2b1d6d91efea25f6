package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An owner of baggage ("BaggageOwner"), in the project's owner container: the baggage it owns are
 * its children ("Baggage"); it tells which kind of owner it is ("ownerKind"), the diagram it
 * belongs to by type and id, and the artifact definition it stands for. Its properties are those
 * its descriptor declares.
 */
public class BaggageOwnerElement extends DescribedElement {

    public BaggageOwnerElement(ModelContext context) {
        super(context);
    }

    public int getOwnerKind() {
        return getModelPropertyAsInt("ownerKind");
    }

    public void setOwnerKind(int ownerKind) {
        setModelPropertyAsInt("ownerKind", ownerKind);
    }

    public String getDiagramType() {
        return getModelPropertyAsString("diagramType");
    }

    public void setDiagramType(String diagramType) {
        setModelPropertyAsString("diagramType", diagramType);
    }

    public String getDiagramId() {
        return getModelPropertyAsString("diagramId");
    }

    public void setDiagramId(String diagramId) {
        setModelPropertyAsString("diagramId", diagramId);
    }

    public ModelElement2 getEaArtifactDefinition() {
        return getModelPropertyAsMetaModelElement("eaArtifactDefinition");
    }

    public void setEaArtifactDefinition(ModelElement2 definition) {
        setModelPropertyAsMetaModelElement("eaArtifactDefinition", definition);
    }
}
