package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A phase of the process model ("EAPhase"). Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EAPhaseModel extends DescribedElement {

    public EAPhaseModel(ModelContext context) {
        super(context);
    }

    /** The phase's lanes ("lanes"), read as a list; null when there are none and create is false. */
    public AspectList getAspects(boolean create) {
        return (AspectList) getModelPropertyAsMetaModelElementCollection("lanes", create);
    }

    /** The process the phase belongs to ("enterpriseArchitecture"). */
    public ArchitectureElement getArchitectureElement() {
        return (ArchitectureElement) getModelPropertyAsMetaModelElement("enterpriseArchitecture");
    }

    public void setArchitecture(ArchitectureElement architecture) {
        setModelPropertyAsMetaModelElement("enterpriseArchitecture", architecture);
    }

    /** The task of the process diagram that stands for this phase ("task"). */
    public void setTask(Task task) {
        setModelPropertyAsMetaModelElement("task", task);
    }

    /** The name of the viewpoint the phase's diagrams use ("viewpointName"). */
    public String getViewpointName() {
        return getModelPropertyAsString("viewpointName");
    }

    /** The phase's code within its process, such as P0 ("phaseId"). */
    public String getCode() {
        return getModelPropertyAsString("phaseId");
    }

    public void setCode(String code) {
        setModelPropertyAsString("phaseId", code);
    }

    /** The id of the phase's own diagram ("diagramId"). */
    public String getDiagramId() {
        return getModelPropertyAsString("diagramId");
    }

    public void setDiagramId(String diagramId) {
        setModelPropertyAsString("diagramId", diagramId);
    }

    /** The process diagram's task that stands for the phase, the element a delete names it by. */
    public ModelElement getPhaseDefinition() {
        return (ModelElement) getModelPropertyAsMetaModelElement("task");
    }

    /** The collection properties are kept in their typed lists, so that adding to a list adds to the property. */
    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        if ("lanes".equals(name)) {
            return new AspectList(list);
        }
        return super.r_typedList(name, list);
    }
}
