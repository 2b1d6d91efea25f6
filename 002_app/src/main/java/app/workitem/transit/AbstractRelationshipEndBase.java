package app.workitem.transit;

/**
 * An end of an association between classes, as the template engine's name and count formatting
 * (app.diagram.template.FormatContext) takes it.
 */
public interface AbstractRelationshipEndBase extends ModelElement2 {

    /** Points the end at the reference's element; null drops the reference. */
    default void setReference(app.model.ModelReference reference) {
        app.model.ModelReference.apply(this, reference);
    }

    /** The end's sub ends ("subEnds"); null where it has none and create is false. */
    default app.model.RelationshipEndList getSubEnds(boolean create) {
        ElementCollection ends = getModelPropertyAsCompositeMetaModelElementCollection("subEnds", create);
        return ends == null ? null : new app.model.RelationshipEndList(ends);
    }

    /** The end's ports ("ports"), or null. */
    default app.model.PortList getPorts() {
        ElementCollection ports = getModelPropertyAsCompositeMetaModelElementCollection("ports", false);
        return ports == null ? null : new app.model.PortList(ports);
    }

    /** The end's items ("items"), or null. */
    default app.model.ItemList getItems() {
        ElementCollection items = getModelPropertyAsCompositeMetaModelElementCollection("items", false);
        return items == null ? null : new app.model.ItemList(items);
    }
}
