package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** The form diagram of a process step. */
public class FormDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "EAFormDiagram";

    public FormDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /**
     * The form diagram of the process step (the diagram its diagram id names); with create, a new
     * one owned by the step, recorded as its diagram, where it has none. Otherwise null.
     */
    public static FormDiagram create(DiagramHolder holder, EAProcessStepModel step, boolean create) {
        Diagram existing = holder.findDiagram(step.getDiagramId());
        if (existing instanceof FormDiagram) {
            return (FormDiagram) existing;
        }
        if (!create) {
            return null;
        }
        FormDiagram diagram = (FormDiagram) holder.createDiagram(DIAGRAM_TYPE_NAME, step.getName(), false, false);
        diagram.setOwnerId(step.getId());
        step.setDiagramId(diagram.getId());
        return diagram;
    }

    /** The form element (a work item definition or form) the diagram is the form of, by its formElementId; null for none. */
    public ModelElement2 getFormElement() {
        ModelRepository repository = getModelRepository();
        String id = getLink("formElementId");
        return repository == null || id == null ? null : repository.findElement(id);
    }

    /** The process step the diagram is the form of (its owner, as create records it); null for none. */
    public EAProcessStepModel getSection() {
        ModelRepository repository = getModelRepository();
        String id = getLink("ownerId");
        ModelElement2 owner = repository == null || id == null ? null : repository.findElement(id);
        return owner instanceof EAProcessStepModel ? (EAProcessStepModel) owner : null;
    }

    /**
     * The diagram takes the name of what it is the form of again, its form element else its step
     * (either may have been renamed since).
     */
    public void refreshForm() {
        ModelElement2 element = getFormElement() != null ? getFormElement() : getSection();
        if (element != null && element.getName() != null && !element.getName().equals(getName())) {
            setName(element.getName());
        }
    }
}
