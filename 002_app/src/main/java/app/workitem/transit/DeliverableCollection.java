package app.workitem.transit;

import java.util.Arrays;

import app.persistence.LoadContext;

/**
 * A collection property's list under the name its owner's class gives it; the entries and their
 * back links are kept by ModelElementList2.
 */
public class DeliverableCollection extends ModelElementList2 {

    public DeliverableCollection() {
    }

    public DeliverableCollection(ElementCollection source) {
        super(source);
    }

    public DeliverableCollection(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }

    public DeliverableCollection(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        super(context, loaded, owner, propertyName);
    }

    /** The entries as deliverables; proxies whose element is gone are left out. */
    public ArtifactDocument[] getItems() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, ArtifactDocument[].class);
    }

    public ArtifactDocument[] getDocuments() {
        return getItems();
    }

    public int indexOf(ArtifactDocument document) {
        return indexOfMetaModelElement(document);
    }
}
