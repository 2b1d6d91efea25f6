package app.model;

import app.workitem.transit.ModelLink;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.TicketedElement;

/**
 * A property whose value is a link of the model (a ModelLink), read through its owner like an
 * element property.
 */
public class ModelLinkProperty extends ModelProperty {

    public ModelLinkProperty(TicketedElement owner, String name, String displayName, boolean editable) {
        super(owner, name, displayName, editable);
    }

    /** The link the property holds; null when it holds none (or an element that is no link). */
    public ModelLink getLink() {
        ModelElement2 value = getModelPropertyOwner().getModelPropertyAsMetaModelElement(getName());
        return value instanceof ModelLink ? (ModelLink) value : null;
    }

    @Override
    public String getValueAsString() {
        ModelLink link = getLink();
        return link == null ? null : link.getName();
    }

    @Override
    public int getPropertyType() {
        return TYPE_ELEMENT;
    }

    @Override
    public Object getValueAsObject() {
        return getLink();
    }
}
