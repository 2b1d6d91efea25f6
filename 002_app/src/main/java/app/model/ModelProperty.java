package app.model;

import app.history.UndoAction;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElementList2;
import app.workitem.transit.TicketedElement;

/**
 * The change of an element's list property (its stereotypes, roles, documents ...): made before
 * the change, it keeps the entries the list held; a swap puts them back and keeps the others, so
 * the first swap undoes the change and the next redoes it.
 */
public class ModelProperty extends UndoAction {
    private final TicketedElement owner;
    private final String name;
    private ModelElementList2 held;

    public ModelProperty(TicketedElement owner, String name) {
        this.owner = owner;
        this.name = name;
        this.held = copy();
    }

    private ModelElementList2 copy() {
        ElementCollection list = owner.getModelPropertyAsMetaModelElementCollection(name, false);
        return list == null ? null : new ModelElementList2(list);
    }

    @Override
    public void swap() {
        ModelElementList2 current = copy();
        owner.setModelPropertyAsMetaModelElementCollection(name, held);
        held = current;
    }

    /** Named after the property, as the owner's type shows it where it declares it. */
    @Override
    public String getName() {
        app.workitem.transit.ModelProperty property = owner.getModelPropertyByName(name);
        return "Change " + (property != null ? property.getDisplayName() : name);
    }
}
