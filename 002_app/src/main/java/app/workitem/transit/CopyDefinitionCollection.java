package app.workitem.transit;

import app.persistence.LoadContext;

/**
 * The copy mappings of a diagram-with-detail definition, a list of transit mappings under the name
 * that class gives it.
 */
public class CopyDefinitionCollection extends TransitMappingList {

    public CopyDefinitionCollection() {
    }

    public CopyDefinitionCollection(ElementCollection source) {
        super(source);
    }

    public CopyDefinitionCollection(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }

    public CopyDefinitionCollection(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        super(context, loaded, owner, propertyName);
    }
}
