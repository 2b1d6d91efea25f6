package app.deliverable;

import app.workitem.transit.ChildItem;
import app.tree.TreeBase;
import app.template.TemplateEntry;

/**
 * The Class StepTreeAdapter.
 */
public abstract class StepTreeAdapter
        extends
        TreeBase<ChildItem, TemplateEntry> {

    /**
     * Gets the type.
     * 
     * @param node
     *            the node
     * @return the type
     * @see app.tree.TreeBase#getType(java.lang.Object)
     */
    @Override
    protected int getType(Object node) {

        // Every node reports type 0, whether it is a ChildItem or a TemplateEntry.
        return 0;
    }

    /**
     * Gets the label.
     * 
     * @param node
     *            the node
     * @return the label
     * @see app.tree.TreeBase#getLabel(java.lang.Object)
     */
    @Override
    protected String getLabel(Object node) {

        // Any node that is not a ChildItem is cast to TemplateEntry. Another type throws
        // ClassCastException.
        if (node instanceof ChildItem) {

            return ((ChildItem) node).getName();
        }

        return ((TemplateEntry) node).getText();
    }
}
