package app.workitem.transit;

import app.persistence.LoadContext;

/**
 * A collection property's list under the name its owner's class gives it; the entries and their
 * back links are kept by ModelElementList2.
 */
public class StakeholderCollection extends ModelElementList2 {

    public StakeholderCollection() {
    }

    /** The stakeholders listed, in order. */
    public Stakeholder[] getItems() {
        java.util.List<Stakeholder> items = new java.util.ArrayList<>();
        for (ModelElement2 entry : toMetaModelElementArray()) {
            if (entry instanceof Stakeholder) {
                items.add((Stakeholder) entry);
            }
        }
        return items.toArray(new Stakeholder[0]);
    }

    public StakeholderCollection(ElementCollection source) {
        super(source);
    }

    public StakeholderCollection(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }

    public StakeholderCollection(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        super(context, loaded, owner, propertyName);
    }
}
