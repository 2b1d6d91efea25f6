package app.workitem.transit;

import app.persistence.LoadContext;

/**
 * A collection property's list under the name its owner's class gives it; the entries and their
 * back links are kept by ModelElementList2.
 */
public class ArchiveCollection extends ModelElementList2 {

    public ArchiveCollection() {
    }

    public ArchiveCollection(ElementCollection source) {
        super(source);
    }

    public ArchiveCollection(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }

    public ArchiveCollection(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        super(context, loaded, owner, propertyName);
    }

    /** The archives of a detail step, oldest first. */
    public ArchiveElement[] getArchives() {
        ModelElement2[] items = toMetaModelElementArray();
        return java.util.Arrays.copyOf(items, items.length, ArchiveElement[].class);
    }
}
