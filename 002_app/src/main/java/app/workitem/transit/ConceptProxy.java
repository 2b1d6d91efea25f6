package app.workitem.transit;

import app.diagram.DiagramStore;
import app.id.ElementId;
import app.properties.PropertySet;

/**
 * Stands for a concept kept in a project's diagram store rather than in its model, such as a
 * label of a term: its address there and its saved properties (type, name, nickname).
 */
public class ConceptProxy extends MetaModelProxy {

    private final ElementId elementId;
    private final PropertySet concept;

    public ConceptProxy(DiagramStore store, ElementId elementId, PropertySet concept) {
        super(elementId.getId(), repositoryOf(store.findById(elementId)));
        this.elementId = elementId;
        this.concept = concept;
    }

    private static ModelRepository repositoryOf(MetaModelProxy found) {
        return found == null ? null : found.getModelRepository();
    }

    public ElementId getElementId() {
        return elementId;
    }

    /** The concept's saved properties. */
    public PropertySet getConcept() {
        return concept;
    }

    /** The model element of the address, where the store's model holds one; else null. */
    @Override
    public ModelElement2 getMetaModelElement() {
        return getModelRepository() == null ? null : super.getMetaModelElement();
    }

    @Override
    public String getModelType() {
        return concept.getTypeName();
    }

    @Override
    public String getName() {
        Object name = concept.getProperty(TicketedElement.NAME);
        return name == null ? null : name.toString();
    }

    @Override
    public String getNickname() {
        Object nickname = concept.getProperty(TicketedElement.NICKNAME);
        return nickname == null ? getName() : nickname.toString();
    }
}
